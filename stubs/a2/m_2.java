// Stand-in for the camera library's renderer init task: initialises the processor's renderer, then completes.
package a2;

import u0.c_2;

public class m_2 implements Runnable {
    public final c_2 processor;
    public final usecase.RangeProfile dynamicRange;
    public final concurrent.CancelToken completer;

    public m_2(c_2 processor, usecase.RangeProfile dynamicRange, concurrent.CancelToken completer) {
        this.processor = processor;
        this.dynamicRange = dynamicRange;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            processor.a.init(dynamicRange);
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }
}
