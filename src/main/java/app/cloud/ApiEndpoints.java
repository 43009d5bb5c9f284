package app.cloud;

/**
 * "{0}", "{1}" and "{2}" mark positional arguments to fill before use, e.g. userVehiclesUrl with
 * user 42 gives baseUrl + "api/user/42/vehicles/withdevice". The system properties idvr.baseUrl and
 * idvr.authUrl (the auth root, ending "connect/") override the hosts written here.
 */
public class ApiEndpoints {
    /**
     * authorizeUrl, clientId and baseUrl go into SessionManager.buildAuthorizeUrl, with baseUrl as
     * redirect_uri; clientSecret goes only into the token requests of ApiClient.
     */
    public static final String clientId = "YOUR_CLIENT_ID",
    clientSecret = "YOUR_CLIENT_SECRET",
    baseUrl = System.getProperty("idvr.baseUrl", "https://app.example/"),
    authorizeUrl = System.getProperty("idvr.authUrl", "https://auth.example/connect/")+"authorize",
    tokenUrl = System.getProperty("idvr.authUrl", "https://auth.example/connect/")+"token",
    vehicleUrl = baseUrl+"api/vehicle/",
    removeDevicesUrl = baseUrl+"api/vehicle/removedevices",
    waypointsUrl = baseUrl+"api/vehicle/waypoints",
    userVehiclesUrl = baseUrl+"api/user/{0}/vehicles/withdevice",
    registerDeviceUrl = baseUrl+"api/devices/register",
    registerAccountUrl = baseUrl+"api/account/register",
    verifyDeviceUrl = baseUrl+"api/account/verifydevice?Imei={0}",
    userUrl = baseUrl + "api/user",
    updateAccountUrl = baseUrl + "api/user/{0}/updateaccount",
    changePasswordUrl = baseUrl + "api/user/{0}/changepassword",
    deleteAlbumUrl = baseUrl + "api/album/deletes",
    cloudConfigUrl = baseUrl + "api/CloudConfig",
    reverseGeocodeUrl = baseUrl + "api/googlemap/reversegeocode?lat={0}&lng={1}",
    verifyCapturePhotoUrl = baseUrl+"api/vehicle/verifycapturephoto?DeviceId={0}",
    removeLivePreviewTempUrl = baseUrl+"api/vehicle/removeLivePreviewTemp?sn={0}",
    historyPointsUrl = baseUrl+"api/vehicle/historypoints2?VehicleId={0}&FromTime={1}&ToTime={2}"
            ;
}
