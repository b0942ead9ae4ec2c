// Stand-in for the camera library's OpenGL renderer: initialised on its GL thread glThread, with input format inputFormat and dynamic range dynamicRange; currentProgram is the program in use.
package processing;

import java.util.concurrent.atomic.AtomicBoolean;

public class OpenGlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public Thread glThread;
    public InputFormat inputFormat = InputFormat.DEFAULT;
    public usecase.RangeProfile dynamicRange;
    public String currentProgram;

    public void init(usecase.RangeProfile dynamicRange) {
        GLUtils.checkInitializedOrThrow(initialized, false);
        this.dynamicRange = dynamicRange;
        glThread = Thread.currentThread();
        createProgram(dynamicRange);
        initialized.set(true);
    }

    public void createProgram(usecase.RangeProfile dynamicRange) {
        currentProgram = inputFormat + " shader for " + dynamicRange;
    }
}
