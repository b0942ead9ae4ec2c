// Stand-in for the camera library's internal camera: q() is its info; it hears of use cases that changed.
package k0;

import java.util.ArrayList;
import java.util.List;

public class f0_2 extends e0.m_2 {
    public final List<Object> updatedUseCases = new ArrayList<>();

    public f0_2(d0_2 info) {
        super(info);
    }

    public d0_2 q() {
        return a();
    }

    public void onUseCaseUpdated(Object useCase) {
        updatedUseCases.add(useCase);
    }
}
