/*
 * Lists the remote API method names the app calls, each constant tagged with an integer category
 * set through its constructor.
 */
package app.data;

public enum ApiMethod {
    getStreamingLicenses(2),
    setStreamingLicense(2),
    getVodSeriesInfo(2),
    buyVideo(2),
    redeemCoupon(2),
    getVodInfo(2),
    getClientConfig(2),
    getMobileProducts(2),
    getFeaturePackages(2),
    getServiceKey(2),
    getAds(2),
    getEpgEventDetails(4),
    getLoginCredentials(4),
    getBouquets(5),
    getAvailableStreams(5),
    getAvailableServices(5),
    pushClientErrorReport(5),
    getTvApps(6),
    getCatchupGroups(6),
    getCatchupEvents(6),
    getVodContent(7),
    getVodLibraries(7),
    getOttCategoryGroups(7),
    getRecordingTasks(7),
    getEpgStream(9),
    addRecordingTask(9),
    deleteRecordingTask(9),
    pushTelemetryRecords(10),
    pushDeviceLogs(10)
    ;

    public int category;

    /**
     * The parameter is Object, so the int literals above are boxed to Integer and cast back here;
     * any non-Integer argument would throw ClassCastException.
     */
    ApiMethod(Object category) {
        this.category = (int)category;
    }
}
