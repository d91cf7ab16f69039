/*
 * Keeps one process-wide scan listener that receives a type and a result string; the setter
 * replaces any earlier listener, and cleanUserOperationListner clears it so later results have no
 * receiver.
 */
package com.cyririo.zyfish;

public class ScanOperationSingle {

    public interface ScanOperationListner {
        public void onScanCallBack(String type, String result);
    }

    private static ScanOperationSingle single = null;

    private ScanOperationSingle() {
    }

    /**
     * Creates the instance lazily on the first call; there is no locking.
     */
    public static ScanOperationSingle getInstance() {
        if (single == null) {
            single = new ScanOperationSingle();
        }
        return single;
    }

    private ScanOperationListner scanOperationListner;

    public ScanOperationListner getScanOperationListner() {
        return scanOperationListner;
    }

    public void setScanOperationListner(ScanOperationListner scanOperationListner) {
        this.scanOperationListner = scanOperationListner;
    }

    public void cleanUserOperationListner() {
        scanOperationListner = null;
    }

}
