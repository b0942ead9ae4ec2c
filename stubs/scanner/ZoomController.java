// Stand-in for the barcode scanner's zoom hook: the pipeline that zoom suggestions act on.
package scanner;

public final class ZoomController {
    public ScanPipeline pipelineRef;

    public ZoomController(ScanPipeline pipelineRef) {
        this.pipelineRef = pipelineRef;
    }
}
