/*
 * Uploads a user's avatar as a multipart POST and turns the server's reply into a profile result,
 * or into an error routed through token and account handling. The constructor builds an SSL
 * context from the platform's default trust managers and installs it for the whole process.
 * uploadAvatar hands the same trust managers and context to Ion, then runs ResizeImageTask off the
 * main thread, which may write a shrunk, rotated JPEG. The task's listener starts the Ion request
 * with whichever path it is given. Error replies go to handleRequestError, which may refresh the
 * token, broadcast an unauthorize event or pass the failure to the caller.
 */
package com.lanleria.gvncleaner.network.connector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvncleaner.mvp.model.api.user.ProfileResponse;
import com.lanleria.gvnnexxid.network.net.ApiConstants;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.root.NetError;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;
import com.lanleria.gvnnexxid.utils.BitmapProcessUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on gson and the refresh and broadcast helpers inherited from BaseConnector, and holds one
 * SSL setup, built at construction, that uploadAvatar applies before each upload.
 */
public class UploadConnector extends BaseConnector {
    private Context context;
    /**
     * Last failure built or parsed by an upload; each failure path overwrites it before handing it
     * to the caller.
     */
    private NetErrorResponse netErrorResponse;
    /**
     * Supplies the stored access token for the upload's authorization header, and the refresh
     * token once that access token has expired.
     */
    NexIDPreferences nexIDPreferences = new NexIDPreferences();

    private TrustManager[] trustManagers;

    private SSLContext sslContext;
    /**
     * Task currently resizing for an upload, kept so a newer upload can cancel it.
     */
    private ResizeImageTask resizeImageTask;

    public UploadConnector(Context context) {
        this.context = context;
        // Platform default trust managers, shared with Ion's SSL middleware
        trustManagers = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trusted
            // certificate authorities.
            trustManagerFactory.init((KeyStore) null);
            trustManagers = trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        sslContext = null;

        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            // A null key manager array means no client certificate is offered, and server
            // certificates are checked against the trust managers above.
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Replaces the default socket factory for every HttpsURLConnection in the process, not
        // just this connector's requests, and each new instance installs its own factory again.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    /**
     * Prepares the file to upload on a background thread: images over the pixel limit are scaled,
     * rotated upright and written as a JPEG, and other files are passed through unchanged. The
     * result is reported once, on the main thread, through the listener.
     */
    private class ResizeImageTask extends AsyncTask<Void, Void, Void> {
        private String filePath;
        /**
         * Fixed output location under external storage; every resize writes the same
         * scaleImage.jpg, so a later resize replaces the file an earlier one produced.
         */
        private String scaleDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gvncleaner";
        private String scalePath = scaleDirectory + "/scaleImage.jpg";
        /**
         * Set by a failed decode or a failed write; a non-empty value makes onPostExecute report
         * failure.
         */
        private String errorMessage;
        private OnResizeImageListener listener;
        /**
         * True once the scaling branch has run, telling onPostExecute to hand over scalePath
         * instead of the original path.
         */
        private boolean shouldScale;

        public ResizeImageTask(String filePath, OnResizeImageListener listener) {
            this.filePath = filePath;
            this.listener = listener;
            shouldScale = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            File file = new File(filePath);
            // A missing file sets neither errorMessage nor shouldScale, so the original path is
            // passed on and the upload itself meets the missing file.
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                // A file that is not an image can't be decoded: the caller is told of a failure.
                if (bitmap == null) {
                    errorMessage = GVNApplication.getInstance().getString(R.string.dialog_message_server_error);
                    return null;
                }
                // Images above 921600 pixels (1280×720) are shrunk to that area. The same factor
                // multiplies both sides, so it is the square root of the area ratio: a 2000×1000
                // image becomes 1357×678.
                if (bitmap.getWidth() * bitmap.getHeight() > 921600) {
                    float scale = (float) Math.sqrt(921600f / (float) (bitmap.getHeight() * bitmap.getWidth()));
                    // The last argument turns bilinear filtering off, and the int casts drop any
                    // fraction of a pixel.
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
                    ExifInterface ei = null;
                    try {
                        ei = new ExifInterface(filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The orientation comes from the original file's EXIF data because the decoded
                    // bitmap carries none; any tag other than the three rotations, undefined
                    // included, leaves the bitmap as it is.
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = BitmapProcessUtils.rotateImage(bitmap, 90);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = BitmapProcessUtils.rotateImage(bitmap, 180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = BitmapProcessUtils.rotateImage(bitmap, 270);
                            break;
                    }
                    try {
                        File scaleDir = new File(scaleDirectory);
                        if (!scaleDir.exists()) {
                            scaleDir.mkdirs();
                        }
                        File scalefile = new File(scalePath);
                        // An existing copy is deleted and recreated so the new JPEG never lands
                        // after old bytes.
                        if (!scalefile.exists()) {
                            scalefile.createNewFile();
                        } else {
                            scalefile.delete();
                            scalefile.createNewFile();
                        }
                        // Append mode opens at the end of the file, which is empty here after the
                        // recreate above.
                        FileOutputStream fOut = new FileOutputStream(scalefile, true);
                        // Bitmap.compress writes no EXIF orientation tag, which is why the pixels
                        // were rotated beforehand; 70 is the JPEG quality on a 0 to 100 scale.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);
                        fOut.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    } catch (IOException e) {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    }
                    // Set even when the write failed; onPostExecute checks errorMessage first, so
                    // the failure is still what gets reported.
                    shouldScale = true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Failure takes priority: any non-empty errorMessage leads to onResizeFail, and only
            // otherwise is the scaled or original path passed on.
            if (errorMessage != null && !errorMessage.isEmpty()) {
                listener.onResizeFail(errorMessage);
            } else {
                if (shouldScale) {
                    listener.onResizeSuccess(scalePath);
                } else {
                    listener.onResizeSuccess(filePath);
                }
            }
        }
    }

    /**
     * Starts an avatar upload for filePath. Results arrive asynchronously after resizing: callback
     * gets a ProfileResponse on success, or onFail, onRefreshTokenDone or an unauthorize callback
     * by way of handleRequestError.
     */
    public void uploadAvatar(String filePath, final BaseService.OnRequestCallback callback) {
        // Ion's default client is shared, so its SSL middleware is pointed at this connector's
        // trust managers and context before each request.
        Ion.getDefault(context).getHttpClient().getSSLSocketMiddleware().setTrustManagers(trustManagers);
        Ion.getDefault(context).getHttpClient().getSSLSocketMiddleware().setSSLContext(sslContext);
        // AsyncTask skips onPostExecute for a cancelled task, so a previous resize never reaches
        // its listener and only the latest call uploads.
        if (resizeImageTask != null) {
            resizeImageTask.cancel(true);
            resizeImageTask = null;
        }
        resizeImageTask = new ResizeImageTask(filePath, new OnResizeImageListener() {
            @Override
            public void onResizeFail(String errorMessage) {
                NetError netError = new NetError();
                netError.uiMessage = errorMessage;
                netErrorResponse = new NetErrorResponse();
                netErrorResponse.errors = new ArrayList<>();
                netErrorResponse.errors.add(netError);
                callback.onFail(netErrorResponse);
            }

            @Override
            public void onResizeSuccess(String scalePath) {
                // Sends the prepared file as the multipart part "file" with a 30-second timeout.
                // The bearer token is loaded when the request is built, so a token saved by a
                // refresh is used on the next call.
                Ion.with(context)
                        .load("POST", com.lanleria.gvncleaner.network.net.ApiConstants.USER_AVATAR)
                        .uploadProgressHandler(new ProgressCallback() {
                            @Override
                            public void onProgress(long current, long total) {
                            }
                        }).setTimeout(30 * 1000)
                        .addHeader("authorization", "Bearer " + nexIDPreferences.loadAccessToken().accessToken)
                        .addHeader("Platform", "Android")
                        .addHeader("advertisingId", GVNApplication.getInstance().advertisingId)
                        .addHeader("OS", GVNApplication.getInstance().OS)
                        .addHeader("DeviceToken", GVNApplication.getInstance().DeviceToken)
                        .addHeader("Version", GVNApplication.getInstance().Version)
                        .setMultipartFile("file", new File(scalePath))
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e != null) {
                                    // A transport exception brings no body: the caller gets the
                                    // generic server-error text, as a failed resize does.
                                    onResizeFail(GVNApplication.getInstance().getString(R.string.dialog_message_server_error));
                                } else {
                                    try {
                                        // The body is parsed here only to look for an errors key;
                                        // isNull is true both when the key is missing and when it
                                        // holds JSON null, and either case is read as a profile.
                                        JSONObject json = new JSONObject(result);

                                        if (json.isNull("errors")) {
                                            ProfileResponse profileResponse = gson.fromJson(result, ProfileResponse.class);
                                            callback.onSuccess(profileResponse);
                                        } else {
                                            netErrorResponse = gson.fromJson(result, NetErrorResponse.class);
                                            // An error that has no display text gets the generic
                                            // server-error text, so the caller has something to
                                            // show.
                                            if (netErrorResponse != null && netErrorResponse.errors != null
                                                    && (netErrorResponse.errors.get(0).uiMessage == null || netErrorResponse.errors.get(0).uiMessage.isEmpty()))
                                                netErrorResponse.errors.get(0).uiMessage = GVNApplication.getInstance().getString(R.string.dialog_message_server_error);
                                            handleRequestError(context, netErrorResponse, callback);
                                        }
                                    } catch (JSONException ex) {
                                        // A body that is not JSON is a server error.
                                        onResizeFail(GVNApplication.getInstance().getString(R.string.dialog_message_server_error));
                                    }
                                }
                            }
                        });
            }
        });
        resizeImageTask.execute();
    }


    /**
     * Routes a server error by the code of its first entry. An expired token starts a refresh with
     * the stored refresh token. Revoked, refresh-not-found and authorization-failure codes
     * broadcast an unauthorize event. Account not existing, not verified, locked or removed go to
     * the caller with the server's text, and any other code goes to callback.onFail.
     */
    protected void handleRequestError(final Context mContext, NetErrorResponse netErrorResponse, BaseService.OnRequestCallback callback) {
        if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_TOKEN_EXPIRED) {
            requestNexIDRefreshToken(GVNApplication.getInstance().advertisingId,
                    GVNApplication.getInstance().OS,
                    GVNApplication.getInstance().Version,
                    GVNApplication.getInstance().DeviceToken,
                    mContext,
                    com.lanleria.gvncleaner.network.net.ApiConstants.getServerAppId(),
                    com.lanleria.gvncleaner.network.net.ApiConstants.getServerSecretKey(),
                    nexIDPreferences.loadAccessToken().refreshToken,
                    new BaseService.OnRequestCallback() {
                        @Override
                        public void onRefreshTokenDone(NexIDToken nexIDToken) {
                            // Stores the refreshed tokens so the next request's authorization
                            // header uses them.
                            mNexIDPreferences.saveAccessToken(nexIDToken);
                        }

                        @Override
                        public void onSuccess(NetSuccessResponse response) {
                            // The new token is handed to the caller; the failed upload itself is
                            // not resent here.
                            callback.onRefreshTokenDone(response.nexIDToken);
                        }

                        @Override
                        public void onFail(NetErrorResponse netErrorResponse) {
                            // A refresh rejected as revoked or not found ends the session by
                            // broadcast; any other refresh error reaches the caller as a plain
                            // failure.
                            if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_TOKEN_REVOKED) {
                                sendUnAuthorizeBroadcast(mContext);
                            } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_REFRESH_TOKEN_NOT_FOUND) {
                                sendUnAuthorizeBroadcast(mContext);
                            } else {
                                callback.onFail(netErrorResponse);
                            }
                        }

                        @Override
                        public void onSendUnAuthorizeBroadcast() {
                            sendUnAuthorizeBroadcast(mContext);
                        }

                        @Override
                        public void onSendUnAuthorizeBroadcast(String msg) {
                            sendUnAuthorizeBroadcast(context, msg);
                        }
                    });
        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_TOKEN_REVOKED) {
            sendUnAuthorizeBroadcast(mContext);
        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_REFRESH_TOKEN_NOT_FOUND) {
            sendUnAuthorizeBroadcast(mContext);
        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_TOKEN_AUTHORIZATION_FAIL) {
            sendUnAuthorizeBroadcast(mContext);
        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_NOT_EXIST) {
            // These account codes are not broadcast here; the caller receives the server's message
            // through onSendUnAuthorizeBroadcast instead.
            callback.onSendUnAuthorizeBroadcast(netErrorResponse.errors.get(0).uiMessage);
        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_NOT_VERIFY) {
            callback.onSendUnAuthorizeBroadcast(netErrorResponse.errors.get(0).uiMessage);
        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_WAS_LOCKED) {
            callback.onSendUnAuthorizeBroadcast(netErrorResponse.errors.get(0).uiMessage);
        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_WAS_REMOVED) {
            callback.onSendUnAuthorizeBroadcast(netErrorResponse.errors.get(0).uiMessage);
        } else {
            callback.onFail(netErrorResponse);
        }
    }

    /**
     * Links ResizeImageTask to uploadAvatar: each finished, uncancelled task calls one of these
     * methods on the main thread. onResizeSuccess receives the path to upload, which is either the
     * original file or the scaled copy.
     */
    public interface OnResizeImageListener {
        void onResizeSuccess(String scalePath);
        void onResizeFail(String errorMessage);
    }


}
