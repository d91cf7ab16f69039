/*
 * Acts as a singleton entry point that wraps a camera recorder view, a custom-source recorder and
 * live-push bookkeeping. onPrepare creates a BeautyRecorder or BasicRecorder (depending on API
 * level and runtime permissions), places it in the caller's container and registers a
 * RecordEventBroadcaster that turns recorder broadcasts into IRecorderCallBack calls. startRecord
 * sends a target to local recording, to a direct rtmp/rtsp push, or to a uid lookup whose
 * broadcast reply reaches startLive through parseLiveResponse. The live fields (liveId,
 * livingRtmp, liveRunning, firstReconnect, liveStarted) are shared by the start, reconnect,
 * keep-alive, forced-exit and finishLive paths, and a main-looper handler runs the timed tasks.
 * initilize must run first so appContext and auth are set, and onDestroy tears everything down.
 */
package com.rd.recorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rd.auth.LiveUtils;
import com.rd.auth.RdAuth;
import com.rd.http.AsyncHttpResponseHandler;
import com.rd.ireader.ExImageReader;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.CpuInfoReader;
import com.rd.lib.utils.DeviceSupportUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.recorder.api.AudioFilter;
import com.rd.recorder.api.ICameraPreviewer;
import com.rd.recorder.api.IRecorderCallBack;
import com.rd.recorder.api.IRecorderCallBackShot;
import com.rd.recorder.api.IRecorderPreivewCallBack;
import com.rd.recorder.api.IRecorderSourceCustom;
import com.rd.recorder.api.IRecorderTextureCallBack;
import com.rd.recorder.api.RecorderConfig;
import com.rd.recorder.config.AudioConfig;
import com.rd.recorder.config.VideoConfig;
import com.rd.recorder.utils.DisplayRotation;
import com.rd.recorder.utils.MediaFileNames;
import com.rd.recorder.utils.RecorderLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecorderManager {
	/**
	 * Default speed passed by startRecord(uid, title) and by every live dispatch in
	 * startRecordingPath.
	 */
	public static final double DEFAULT_RECORD_SPEED = 1.0d;
	/**
	 * Default audio path; dispatchRecord also uses it in place of a null audio path.
	 */
	public static final String DEFAULT_AUDIOPATH = "";

	/**
	 * Width and height pair compared by value, so two sizes with equal dimensions are equal and
	 * hash alike.
	 */
	static public class OutSize {
		public int width, height;

		public OutSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof OutSize) {
				OutSize out = (OutSize) o;
				return width == out.width && height == out.height;
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Example: 1280x720 hashes to 32713*1280+720 = 41873360.
			return 32713 * width + height;
		}
	}

	/**
	 * Log tag used by unRegisterReceiver and onDestroy.
	 */
	public String TAG = RecorderManager.class.getSimpleName();
	/**
	 * Created on the first getInstance call and kept for the process; the public constructor still
	 * allows separate instances.
	 */
	private static RecorderManager instance;
	private boolean debugable;
	/**
	 * Camera view. It is null until onPrepare succeeds and again after recycleCameraView or
	 * onDestroy, so most public methods check it and return a default.
	 */
	private CameraRecorder recorder;

	/**
	 * Push URL of the current live. startLive sets it, finishLive and onStartLiveError empty it,
	 * and reconnect needs it non-empty to retry.
	 */
	private String livingRtmp;
	private String liveId;

	private IRecorderCallBack callBack;
	private RelativeLayout container;
	private RecordConfigHolder recordConfig = new RecordConfigHolder();
	private Class<?> osdClass;
	private OSDBuilder osdBuilder;
	/**
	 * -1 before any prepare, 0 after onPrepare (camera), 2 after setCustomSourceAndPrepare;
	 * dispatchRecord, stopRecordInternal and isRecording branch on it.
	 */
	private int recorderMode = -1;
	private Context appContext;
	/**
	 * Main-looper handler that runs forcedExitTask, keepAliveTask and the posted onPrepared
	 * callbacks.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private RecordEventBroadcaster recordListener = null;
	/**
	 * When true, the next screenshot result is uploaded through onUploadPic instead of going to
	 * the callback; onShot resets it after one use.
	 */
	private boolean screenShotUpload = false;
	/**
	 * Used as the upload flag when parseLiveResponse starts a uid-based live.
	 */
	boolean autoShotThumb = true;
	/**
	 * True from startLocalRecord until the next resetState; it blocks reconnect and zeroes the
	 * delay in onRecordStatus.
	 */
	boolean localRecording = false;
	/**
	 * True while a fresh start is pending, so onLiveRecordBegin can tell a first start from a
	 * reconnection.
	 */
	boolean liveStarted = false;
	String chatRoomId = null;
	private String appKey, appSecret, anchorLeaveImgPath;
	/**
	 * When set, retries run on a pool thread and only if anchor.canRepush() allows them; when
	 * null, retries run inline.
	 */
	private IAnchor anchor;

	/**
	 * Also switches LogUtil debug output, so the flag and library logging stay in step.
	 */
	public void setDebugable(boolean debugable) {
		this.debugable = debugable;
		LogUtil.enableDebug(debugable);
	}

	public boolean isDebugable() {
		return this.debugable;
	}

	/**
	 * Picks the recorder view: below JELLY_BEAN_MR2 a BasicRecorder, otherwise a BeautyRecorder.
	 * When the app targets SDK 23 or higher on Android M or later, it first checks the storage,
	 * camera and audio permissions. If any is missing, it reports -101 through onPermissionFailed
	 * and leaves the field unchanged. The return value is the field, which may still be null or
	 * hold an earlier recorder.
	 */
	@SuppressLint("NewApi")
	private CameraRecorder createRecorder(Context context) {
		if (CoreUtils.hasJELLY_BEAN_MR2()) {
			if (CoreUtils.getTargetSdk(context) >= 23 && CoreUtils.hasM()) {
				// The message starts with a fixed prefix, lists each missing permission joined by
				// "、", and ends with a fixed hint to open system settings.
				StringBuffer sb = new StringBuffer();
				sb.append("未获得");
				boolean deny = false;
				int result = context
						.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (result != PackageManager.PERMISSION_GRANTED) {
					deny = true;
					sb.append("存储");
				}
				result = context
						.checkSelfPermission(Manifest.permission.CAMERA);
				if (result != PackageManager.PERMISSION_GRANTED) {
					if (deny) {
						sb.append("、");
					}
					sb.append("相机");
					deny = true;
				}
				result = context
						.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
				if (result != PackageManager.PERMISSION_GRANTED) {
					if (deny) {
						sb.append("、");
					}
					sb.append("录音");
					deny = true;
				}
				if (deny) {
					if (callBack != null) {
						sb.append("权限，前往系统设置打开权限");
						callBack.onPermissionFailed(-101,
								sb.toString());
					}
				} else
					recorder = new BeautyRecorder(context);
			} else
				recorder = new BeautyRecorder(context);

		} else {
			recorder = new BasicRecorder(context);
		}
		return recorder;
	}

	/**
	 * Must run before camera recording. It empties the container, adds the new recorder filling
	 * it, makes sure the media player list exists, builds the broadcast listener once and
	 * registers it on the application context only when a callback is given. A null container only
	 * logs and returns. recorderMode becomes 0 even when no recorder was created; dispatchRecord
	 * then does nothing because recorder is null.
	 */
	public void onPrepare(RelativeLayout container, IRecorderCallBack callback) {
		if (container == null) {
			Log.e("onPrepare", "父容器不能为null");
			return;
		}
		callBack = callback;
		this.container = container;
		this.container.removeAllViews();
		createRecorder(container.getContext());
		if (recorder != null) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.container.addView(recorder, params);
		}

		if (mediaPlayers == null) {
			mediaPlayers = new ArrayList<RdMediaPlayer>();
		}
		initRecordListener();
		if (this.callBack != null) {
			// Set before registering so unRegisterReceiver knows a receiver is in place and does
			// not unregister one that never was.
			receiverRegistered = true;
			registerAppReceiver(
					this.container.getContext().getApplicationContext(),
					recordListener,
					new IntentFilter(
							"com.rd.recorder.RECORDER_MESSAGE"));
		}
		this.recorderMode = 0;
	}

	/**
	 * On API 33 and above it passes RECEIVER_NOT_EXPORTED so that only broadcasts from this app
	 * reach the receiver; lower levels use the two-argument form.
	 */
	private static void registerAppReceiver(Context context,
			BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Releases and drops the recorder, empties the container and unregisters the listener.
	 * recorderMode and the callback stay as they are, so onPrepare can create a new view.
	 */
	public void recycleCameraView() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}

		if (this.container != null) {
			this.container.removeAllViews();
			unRegisterReceiver();
		}
	}

	/**
	 * Skips the update only while a live push is running (recording with a non-empty livingRtmp);
	 * a local recording can still change orientation.
	 */
	public void onOrientationChanged() {
		if (recorder != null) {
			if (!recorder.isRecording() || TextUtils.isEmpty(livingRtmp)) {
				recorder.updateOrientation();
			}
		}
	}

	/**
	 * The listener is built once and reused across onPrepare calls until onDestroy nulls it.
	 */
	private void initRecordListener() {
		if (recordListener == null) {
			recordListener = new RecordEventBroadcaster() {
				// startTime is the wall-clock time in ms when the live began; lastStatusValue is
				// the highest record value passed on, used to drop stale status updates.
				private long startTime = 0, lastStatusValue = 0;

				// Runs on a pool thread when an anchor is registered. If anchor.canRepush() is
				// false nothing happens; otherwise a retry result of -1 ends the live and reports
				// the failure code and message it was built with.
				class FailureTask implements Runnable {
					private int code;
					private String message;

					public FailureTask(int code, String message) {
						this.code = code;
						this.message = message;
					}

					@Override
					public void run() {
						if (anchor.canRepush()) {
							int result = LiveRetryHelper.retry();
							if (result == -1) {
								finishLive(true);
								if (callBack != null) {
									callBack.onRecordFailed(code, message);
								}
							}
						}
					}
				}

				@Override
				public void onShot(Context context, int result, String path) {
					if (screenShotUpload) {
						screenShotUpload = false;
						onUploadPic(path);
					} else {
						if (callBack != null && (callBack instanceof IRecorderCallBackShot)) {
							IRecorderCallBackShot sb = (IRecorderCallBackShot) callBack;
							sb.onScreenShot(result, path);
						}
					}
				}

				@Override
				public void onLocalRecordFailed(Context context, int result,
						String reportinfo) {
					RecorderLog.writeLog(toString()
							+ "onLocalRecordFailed->" + result + ",.,," + reportinfo);
					lastStatusValue = 0;
					if (callBack != null) {
						callBack.onRecordFailed(result, reportinfo);
					}
				}

				@Override
				public void onLocalRecordEnd(Context context, int result,
						String reportinfo) {
					if (callBack != null) {
						callBack.onRecordEnd(result, reportinfo);
					}
				}

				@Override
				public void onLocalRecordBegin(Context context, int result,
						String reportinfo) {
					lastStatusValue = 0;
					if (callBack != null) {
						callBack.onRecordBegin(result, reportinfo);
					}
				}

				@Override
				public void onLiveRecordFailed(Context context, int result,
						String reportinfo) {
					handler.removeCallbacks(forcedExitTask);
					startTime = 0;
					lastStatusValue = 0;
					int netState = CoreUtils
							.checkNetworkInfo(context.getApplicationContext());
					if (result == -10 && netState == 0) {
						reportinfo = "网络断开,直播已中断!";
					}
					if (netState == 0) {
						finishLive(true);
						if (callBack != null) {
							callBack.onRecordFailed(result, reportinfo);
						}
					} else {
						if (result == -10) {
							firstReconnect = true;
							LiveRetryHelper.reset();
							boolean callSelf = anchor == null;
							if (callSelf) {
								int recode = LiveRetryHelper.retry();
								if (recode == -1) {
									finishLive(true);
									if (callBack != null) {
										callBack.onRecordFailed(result, reportinfo);
									}
								}
							} else {
								ThreadPoolUtils
										.execute(new FailureTask(result,
												reportinfo));
							}
						} else {
							finishLive(true);
							if (callBack != null) {
								callBack.onRecordFailed(result, reportinfo);
							}
						}
					}
				}

				@Override
				public void onLiveRecordEnd(Context context, int result,
						String reportinfo) {
					handler.removeCallbacks(forcedExitTask);
					RecorderLog.writeLog(toString()
							+ "onLiveRecordEnd" + result + ",.,," + reportinfo);
					if (callBack != null) {
						callBack.onRecordEnd(result, reportinfo);
					}
				}

				@Override
				public void onLiveRecordBegin(Context context, int result,
						String reportinfo) {
					handler.removeCallbacks(forcedExitTask);
					startTime = System.currentTimeMillis();
					lastStatusValue = 0;
					// Takes the upload screenshot with the video config's height and width
					// swapped, at quality 60; onShot then uploads it because screenShotUpload is
					// still true.
					if (screenShotUpload) {
						String path = MediaFileNames.createFileName("jpg");
						VideoConfig config = recordConfig.getVideoConfig();
						screenshot(true, path, config.getHeight(),
								config.getWidth(), 60);
					}
					if (result >= 1) {
						if (liveStarted) {
							if (callBack != null) {
								callBack.onRecordBegin(result, reportinfo);
							}
						} else {
							if (callBack != null
									&& (callBack instanceof IRecorderListener)) {
								((IRecorderListener) callBack).onReconnection(3,
										"重连成功!");
							}
						}
					} else {
						// The network state is checked once and decides both the message text and
						// whether to retry.
						int netState = CoreUtils
								.checkNetworkInfo(context.getApplicationContext());
						if (netState == 0) {
							reportinfo = "网络断开,直播已中断!";
						}
						if (result == -10) {
							if (netState == 0) {
								reportinfo = "网络断开,无法直播!";
							}
						} else if (result == -8) {
							if (netState == 0) {
								reportinfo = "网络已断开,无法直播!";
							}
						}

						if (netState == 0) {
							RecorderLog.writeLog(toString()
									+ "onLiveRecordBegin"
									+ result
									+ ",.,,"
									+ reportinfo
									+ "-UNCONNECTED");
							if (callBack != null) {
								callBack.onRecordBegin(result, reportinfo);
							}
						} else {
							// Only a -8 after a reconnect attempt is retried; the anchor, when
							// present, decides on a pool thread whether a repush is allowed.
							if (!liveStarted && result == -8) {
								boolean call = anchor == null;
								if (call) {
									LiveRetryHelper.retry();
								} else {
									ThreadPoolUtils.execute(new Runnable() {

										@Override
										public void run() {
											if (anchor.canRepush()) {
												LiveRetryHelper.retry();
											}
										}
									});
								}
							} else {// 直播开启失败
								finishLive(true);
							}
						}
					}
					if (liveStarted) {
						liveStarted = false;
					}
				}

				@Override
				public void onReconnectionEvent(int eventId, String reason) {
					handler.removeCallbacks(forcedExitTask);
					if (eventId == -23) {
						finishLive(true);
					}
					if (callBack != null
							&& (callBack instanceof IRecorderListener)) {
						((IRecorderListener) callBack).onReconnection(eventId,
								reason);
					}
				}

				@Override
				public void onRecordError(int eventId, String reason) {
					handler.removeCallbacks(forcedExitTask);
					RecorderLog.writeLog(toString()
							+ "onError->" + eventId + ",.,," + reason);
					finishLive(true);
					if (callBack != null) {
						callBack.onRecordFailed(eventId, reason);
					}
				}

				@Override
				public void onCameraEvent(int eventId, String reason) {
					handler.removeCallbacks(forcedExitTask);
					if (callBack != null) {
						callBack.onCamera(eventId, reason);
					}
				}

				@Override
				public void onRecordStatus(Context context, int record,
										   int duration) {
					if (record > lastStatusValue) {
						lastStatusValue = record;
						int deuce = 0;
						if (!localRecording) {
							deuce = (int) (System.currentTimeMillis()
									- startTime - record);
						}
						if (deuce < 0)
							deuce = 0;
						if (callBack != null) {
							callBack.onGetRecordStatus(record, duration, deuce);
						}
					}
				}

				@Override
				public void onStart(Context context) {

				}

				@Override
				public void onReset() {

				}

				@Override
				public void onIdle(Context context, int eventId, String reason) {

				}
			};
		}
	}

	/**
	 * Only for BasicRecorder: sets negative padding so the preview keeps the video's aspect ratio
	 * and overflows the container equally on both sides. Video dimensions are swapped for 90 or
	 * 270 degrees. Example: a 640x480 config in portrait gives tw 480, th 640; in a 1080x1920
	 * container 640/480=1.333 is below 1920/1080=1.778, so the width branch computes
	 * 480*(1920/640)=1440, minus 1080 = 360, and sets left and right to -180.
	 */
	private void adjustPreviewPadding() {
		if (recorder != null && (recorder instanceof BasicRecorder)) {
			if (this.container != null) {
				int container_width = this.container.getWidth();
				int container_height = this.container.getHeight();

				VideoConfig conf = recorder.getVideoConfig();
				int tw, th;
				if (recorder.getOrientation() % 180 != 0) {
					tw = conf.getHeight();
					th = conf.getWidth();
				} else {
					tw = conf.getWidth();
					th = conf.getHeight();
				}

				double w_and_h = tw + 0d;
				double h_and_w = th + 0d;
				double height = container_height + 0d;
				double width = container_width + 0d;
				float scale_raw = (float) (h_and_w / w_and_h);
				float scale_target = (float) (height / width);
				Rect rect = new Rect();
				// The video is relatively taller than the container, so it is fitted to the
				// container width and its extra height is split between top and bottom.
				if (scale_raw > scale_target) {// 修正高
					int correct_height = (int) (width / w_and_h * h_and_w);
					int spce = correct_height - container_height;
					int h = -spce / 2;
					rect.left = 0;
					rect.top = h;
					rect.right = 0;
					rect.bottom = h;
				} else {// 修正宽
					int correct_width = (int) ((float) tw
							* (float) (height / h_and_w)) - container_width;
					int w = -correct_width / 2;
					rect.left = w;
					rect.top = 0;
					rect.right = w;
					rect.bottom = 0;
				}
				this.container.setPadding(rect.left, rect.top, rect.right,
						rect.bottom);
			}
		}
	}

	public void setOrientation(int direction) {
		if (recorder != null) {
			recorder.setOrientation(direction);
		}
	}

	/**
	 * Returns false when there is no recorder; otherwise the recorder's own result.
	 */
	public boolean switchCamera() {
		if (recorder != null) {
			return recorder.switchCamera();
		}
		return false;
	}

	/**
	 * Package entry point that recorder code can call to reapply the padding after sizes change.
	 */
	void refreshPreviewPadding() {
		adjustPreviewPadding();
	}

	/**
	 * Only a BeautyRecorder can apply it; without one the config flag is not changed either.
	 */
	public void enableBeautify(boolean enable) {
		if (recorder != null && (recorder instanceof BeautyRecorder)) {
			getRecordConfig().setEnableBeautify(enable);
			((BeautyRecorder) recorder).applyBeautify(enable);
		}
	}

	public boolean isBeautifyEnabled() {
		return getRecordConfig().isEnableBeautify();
	}

	/**
	 * True when the current recorder is a BeautyRecorder, or, before any recorder exists, when the
	 * device is JELLY_BEAN_MR2 or later.
	 */
	public boolean isSupportBeautify() {
		return isBeautyAvailable();
	}

	public void setCameraZoomHandler(ICameraZoomHandler handler) {
		if (recorder != null) {
			recorder.setZoomHandler(handler);
		}
	}

	public boolean isFaceFront() {
		if (recorder != null) {
			return recorder.isFaceFront();
		}
		return false;
	}

	public boolean getFlashMode() {
		if (recorder != null)
			return recorder.getFlashMode();
		return false;
	}

	public boolean setFlashMode(boolean on) {
		if (recorder != null)
			return recorder.setFlashMode(on);
		return false;
	}

	/**
	 * Null when there is no recorder, so callers must handle both null and the recorder's list.
	 */
	public List<String> getSupportedColorEffects() {
		if (recorder == null) {
			return null;
		}
		return recorder.getSupportedColorEffects();
	}

	public void setColorEffect(String colorEffect) {
		if (recorder != null) {
			recorder.setColorEffect(colorEffect);
		}
	}

	/**
	 * Filter parameters reach only a BeautyRecorder; with a BasicRecorder the call is ignored.
	 */
	public void setColorEffect(int colorEffectType, int effectLevel,
							   double scale) {
		if (recorder != null && (recorder instanceof BeautyRecorder)) {
			((BeautyRecorder) recorder).setBeautyParam(colorEffectType,
					effectLevel, scale);
		}
	}

	/**
	 * Void overload that drops the auth result.
	 */
	public void initilize(Context context, String appKey, String aliKey,
						  String aliAppKey, String appSecret) {
		initilize(context, appKey, aliKey, aliAppKey, appSecret, null);
	}

	/**
	 * Stores the application context, initializes core utilities and reads CPU info, loads native
	 * libraries on Jelly Bean and later, sets up auth, the media root directory and, on KitKat and
	 * later, the image reader's native side. It returns false only when checkAuth rejects the
	 * keys; the later steps run either way.
	 */
	public boolean initilize(Context context, String appKey, String aliKey,
							 String aliAppKey, String appSecret, String rootPath) {
		appContext = context.getApplicationContext();
		CoreUtils.init(appContext);
		CpuInfoReader.readCpuAllInfo();
		if (CoreUtils.hasJellyBean()) {
			loadNativeLibs();
		}
		boolean result = initAuth(appKey, aliKey, aliAppKey, appSecret,
				context.getPackageName());
		MediaFileNames.setRootDir(rootPath);
		if (CoreUtils.hasKitKat()) {
			ExImageReader.native_init();
		}
		return result;
	}

	/**
	 * Passes its appKey in the aliAppKey position, which is the key checkAuth actually uses.
	 */
	public boolean initilize(Context context, String appKey,
							 String appSecret, String rootPath) {
		return initilize(context, null, null, appKey,
				appSecret, rootPath);
	}

	/**
	 * Only aliAppKey, appSecret and the package name are read; appKey and aliKey are not used
	 * here.
	 */
	private boolean initAuth(String appKey, String aliKey, String aliAppKey,
							 String appSecret, String pkgname) {
		return checkAuth(aliAppKey, appSecret, pkgname);
	}

	/**
	 * Rejects an empty key or secret. The stored secret is cut to its first 32 characters;
	 * RdAuth.init gets the parameter as passed, while LiveUtils.initApp gets the stored copy.
	 */
	private boolean checkAuth(String appKey, String appSecret, String pkgname) {
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
			Log.e("Manager->checkAuth", "appkey or appSecret is null");
			return false;
		}
		this.appKey = appKey;
		this.appSecret = appSecret;
		if (this.appSecret.length() > 32) {
			this.appSecret = this.appSecret.substring(0, 32);
		}
		RdAuth.init(appContext, appKey, appSecret);
		try {
			// LiveUtils.initApp runs only when the OkHttp client class can be loaded;
			// Class.forName throws when it is absent, and the catch ignores that.
			Class<?> okhttpClass = Class.forName("okhttp3.OkHttpClient");
			if (okhttpClass != null) {
				LiveUtils
						.initApp(appContext, this.appKey, this.appSecret);
			}
		} catch (Exception e) {

		}
		return true;
	}

	/**
	 * Registers a class that createOsd instantiates through its (Context) constructor on each
	 * call, and drops any instance set by registerOSD so only one source is active.
	 */
	public void registerOSDBuilder(Class<?> builder) {
		this.osdBuilder = null;
		this.osdClass = builder;
		if (recorder != null) {
			if (this.osdClass != null || this.osdBuilder != null) {
				recorder.setOsdEnabled(true);
			} else {
				recorder.setOsdEnabled(false);
			}
		}
	}

	/**
	 * Registers a single shared builder and drops any class set by registerOSDBuilder; null
	 * disables OSD on the current recorder.
	 */
	public void registerOSD(OSDBuilder builder) {
		this.osdClass = null;
		this.osdBuilder = builder;
		if (this.recorder != null) {
			if (this.osdBuilder != null) {
				this.recorder.setOsdEnabled(true);
			} else {
				this.recorder.setOsdEnabled(false);
			}
		}
	}

	/**
	 * True only when some OSD source is registered and a recorder exists.
	 */
	public boolean isOsded() {
		return (this.osdClass != null && this.recorder != null)
				|| (this.osdBuilder != null && this.recorder != null);
	}

	public boolean isRegistedOsd() {
		return this.osdClass != null || this.osdBuilder != null;
	}

	/**
	 * For a registered class it returns a new instance each call; reflection failures are printed
	 * and give null. For a registered instance it returns the same object every time.
	 */
	OSDBuilder createOsd(Context context) {
		if (this.osdClass != null) {
			try {
				Constructor<?> constructor = this.osdClass
						.getConstructor(new Class[]{Context.class});
				return (OSDBuilder) constructor
						.newInstance(new Object[]{context});

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (this.osdBuilder != null) {
			return this.osdBuilder;
		}
		return null;
	}

	/**
	 * Returns only the instance form; a class registered through registerOSDBuilder gives null
	 * here.
	 */
	OSDBuilder getOsdBuilder() {
		if (this.osdBuilder != null) {
			return this.osdBuilder;
		}
		return null;
	}

	@Deprecated
	public void setEncoderConfig(LiveConfig coder) {
		if (coder != null) {
			configureEncoder(coder.getEncodeWidth(), coder.getEncodeHeight(),
					coder.getFps(), coder.getBitrate(), coder.isEnableHW(),
					coder.getKeyFrameTime());
			getRecordConfig().setEnableFront(coder.isFront());
			getRecordConfig().setEnableBeautify(coder.isEnableBeautify());
			getRecordConfig()
					.setEnableFrontMirror(coder.isEnableFrontMirror());
			getRecordConfig().setEnableAutoFocus(coder.isEnableAutoFocus());
			getRecordConfig().setEnableAutoFocusRecording(
					coder.isEnableAutoFocusRecording());
		}
	}

	/**
	 * Applies the config to the shared holder and also to a fresh holder, whose derived video and
	 * audio values reflect only this config and not state already in the shared one.
	 * configureEncoder then replaces the shared video settings, and the flags and audio parameters
	 * are copied after it.
	 */
	public void setEncoderConfig(RecorderConfig coder) {
		if (coder != null) {
			RecordConfigHolder rc = new RecordConfigHolder();
			getRecordConfig().apply(coder);
			rc.apply(coder);
			VideoConfig vc = rc.getVideoConfig();
			configureEncoder(vc.getEncodeWidth(), vc.getEncodeHeight(),
					vc.getFps(), vc.getBitrate(), coder.isEnableHW(),
					coder.getKeyFrameTime());
			getRecordConfig().setEnableFront(coder.isEnableFront());
			getRecordConfig().setEnableBeautify(coder.isEnableBeautify());
			getRecordConfig().setEnableFrontMirror(coder.isEnableFrontMirror());
			getRecordConfig().setEnableAutoFocus(coder.isEnableAutoFocus());
			getRecordConfig().setEnableAutoFocusRecording(
					coder.isEnableAutoFocusRecording());

			AudioConfig ac = rc.getAudioConfig();
			getRecordConfig().setAudioEncodingParameters(ac.getNumChannels(),
					ac.getInSamplerate(), ac.getBitrate());
		}
	}

	/**
	 * fps is capped at 30. On JELLY_BEAN_MR2 and later the capture size is 640x480 for a square
	 * encode, otherwise 1280x720 on KitKat and later or 640x480 before it, and the requested
	 * encode size is kept. Older devices capture and encode at 640x480. Example: 720x1280 at 60
	 * fps on KitKat gives capture 1280x720, encode 720x1280, fps 30.
	 */
	private void configureEncoder(int encWidth, int encHeight, int fps,
								  int bitrate, boolean hw, int keyFrameTime) {
		VideoConfig conf = new VideoConfig();
		conf.setFps(Math.min(30, fps));// 限制fps最大到30
		conf.setBitrate(bitrate);
		conf.setKeyFrameTime(keyFrameTime);
		if (CoreUtils.hasJELLY_BEAN_MR2()) {
			if (encHeight == encWidth) {
				conf.setSize(640, 480);
			} else {
				if (CoreUtils.hasKitKat()) {
					conf.setSize(1280, 720);
				} else {
					conf.setSize(640, 480);
				}
			}
			conf.setEncodeSize(encWidth, encHeight);

		} else {
			conf.setSize(640, 480);
			conf.setEncodeSize(conf.getWidth(), conf.getHeight());
		}
		recordConfig.apply(conf);
		// Hardware encoding is turned off when key frame time is 0 and the device fails
		// checkSupportAllKeyFrame; otherwise it follows the hw flag on JELLY_BEAN_MR2 and later.
		if (recordConfig.getKeyFrameTime() == 0
				&& !DeviceSupportUtils.checkSupportAllKeyFrame()) {
			recordConfig.setEnableHW(false);
		} else {
			recordConfig.setEnableHW(CoreUtils.hasJELLY_BEAN_MR2() && hw);
		}

		// Only an idle BeautyRecorder is refreshed, so a running recording keeps its current
		// settings.
		if (recorder != null && !isRecording() && !isPreparing()) {
			if (recorder instanceof BeautyRecorder) {
				recorder.refreshBeauty();
			}
		}
	}

	/**
	 * Returns {video width, video height, view width, view height}, with the video pair swapped
	 * for 90 or 270 degrees, or null without a recorder or config.
	 */
	public int[] getPreviewVideoViewSize() {
		if (recorder != null) {
			VideoConfig config = recorder.getVideoConfig();
			if (config != null) {
				int w, h;
				if (recorder.getOrientation() % 180 != 0) {
					w = config.getHeight();
					h = config.getWidth();
				} else {
					w = config.getWidth();
					h = config.getHeight();
				}
				return new int[]{w, h, recorder.getWidth(), recorder.getHeight()};
			}
		}
		return null;
	}

	/**
	 * The URL is stored before dispatch so reconnect can push to it again.
	 */
	private void startLiveStream(String streamPath) {
		livingRtmp = streamPath;
		startRecordingPath(streamPath);
	}

	/**
	 * Pauses only a local recording that is running and not already paused; every other case
	 * returns -1.
	 */
	public int onPauseLocal() {
		if (localRecording && recorder != null && recorder.isRecording()
				&& !recorder.isPausing()) {
			return this.recorder.pauseLocal();
		}
		return -1;
	}

	public int onContinueLocal() {
		if (localRecording && recorder != null && recorder.isRecording()
				&& recorder.isPausing()) {
			return this.recorder.continueLocal();
		}
		return -1;
	}

	public void onAutoShotThumb(boolean auto) {
		autoShotThumb = auto;
	}

	/**
	 * Called at the start of each startRecord, so no live or local state from a previous session
	 * affects the routing.
	 */
	private void resetState() {
		localRecording = false;
		screenShotUpload = false;
		liveId = null;
		livingRtmp = null;
		firstReconnect = true;
		liveRunning = false;
		liveStarted = false;
		chatRoomId = null;
	}

	/**
	 * Uses the title as the live description too.
	 */
	public void startRecord(String uid, String title) {
		startRecord(uid, title, title, DEFAULT_AUDIOPATH,
				DEFAULT_RECORD_SPEED);
	}

	/**
	 * @param target     录制目的地[本地目标路径、rtmp或rtsp地址、uid]
	 * @param liveTitle  当target为uid时有效,直播标题
	 * @param liveDetail 当target为uid时有效,直播描述
	 * @param videoType  音频路径
	 * @param speed      录像速度
	 */
	public void startRecord(String target, String liveTitle, String liveDetail, String videoType, double speed) {
		LiveUtils.initDeviceinfo(appContext);
		resetState();
		if (TextUtils.isEmpty(target)) {
			Log.e("startRecord", "Invali local path or url");
			return;
		} else if (!target.startsWith("/") && !target.endsWith(".mp4")) {
			if (target.startsWith("rtmp:") || target.startsWith("rtsp:")) {
				int auth = RdAuth.enableLiveBase();
				if (auth != 0 && RdAuth.enableLiveYun() != 0) {
					if (callBack != null) {
						if (auth == 1) {
							callBack.onRecordFailed(-1,
									"Url直播功能已过期,请联系我们");
						} else {
							callBack.onRecordFailed(-1, "Url直播功能未开通,请联系我们");
						}
					}
				} else {
					liveStarted = true;
					startLiveStream(target);
				}
			} else {
				int auth = RdAuth.enableLiveYun();
				if (auth == 0) {
					// An empty title becomes a fixed default and an empty detail falls back to the
					// title. bitrate is divided by 1000 (1500000 becomes 1500), and scale is
					// "width/height" from the recorder's output size or, without a recorder, the
					// configured encode size.
					JSONObject json = new JSONObject();
					try {
						String title = liveTitle;
						if (TextUtils.isEmpty(title)) {
							title = "未知";
						}
						String liveDesc = liveDetail;
						if (TextUtils.isEmpty(liveDesc)) {
							liveDesc = title;
						}
						VideoConfig cfg = getRecordConfig().getVideoConfig();
						json.put("title", title);
						json.put("content", liveDesc);
						json.put("encode", "1");
						json.put("bitrate", cfg.getBitrate() / 1000);
						OutSize size = recorder != null ? recorder.getOutSize()
								: new OutSize(cfg.getEncodeWidth(), cfg.getEncodeHeight());
						json.put("scale", size.width + "/" + size.height);
						json.put("uid", target);
						json.put("os", "2");
						json.put("device", LiveUtils.getDeviceInfo());

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The one-shot receiver is registered before the request so the asynchronous
					// reply cannot arrive unseen.
					try {
						registerAppReceiver(appContext, pushRtmpReceiver,
								new IntentFilter(pushRtmpAction));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The reply comes back as a broadcast carrying pushRtmpAction and is handled
					// by pushRtmpReceiver.
					RdAuth.getUidRtmp(json.toString());
				} else if (callBack != null) {
					if (auth == 1) {
						callBack.onRecordFailed(-1, "Uid直播功能已过期,请联系我们");
					} else {
						callBack.onRecordFailed(-1, "Uid直播功能未开通,请联系我们");
					}
				}
			}
		} else {
			startLocalRecord(target, videoType, speed);
		}
	}

	/**
	 * Action string shared by the sender of the push-URL reply and pushRtmpReceiver.
	 */
	private final String pushRtmpAction = "thisrdjnirtmp推流地址";
	/**
	 * Passes the "pushrtmpdata" extra to parseLiveResponse and then unregisters itself, so each
	 * uid request is handled once.
	 */
	private BroadcastReceiver pushRtmpReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(pushRtmpAction)) {
				String result = intent.getStringExtra("pushrtmpdata");
				parseLiveResponse(result);
				context.unregisterReceiver(pushRtmpReceiver);
			}
		}

	};

	private void parseLiveResponse(String liveResponse) {
		if (!TextUtils.isEmpty(liveResponse)) {
			try {
				JSONObject object = new JSONObject(liveResponse);
				int code = object.getInt("code");
				String liveId = null, rtmpUrl = null;
				if (code == 200) {
					JSONObject object2 = object.getJSONObject("data");
					liveId = object2.getString("liveid");
					rtmpUrl = object2.getString("rtmpurl");
					liveStarted = true;
					if (!TextUtils.isEmpty(rtmpUrl)
							&& rtmpUrl.startsWith("rtmp:///live/")) {
						chatRoomId = "";
						onStartLiveError("获取推流地址失败,未绑定域名请联系管理员");
					} else {
						chatRoomId = object2.getString("chatroomid");
						startLive(rtmpUrl, liveId, autoShotThumb, null);
					}

				} else {
					startLive(null, null, false,
							object.optString("message", ""));
				}
			} catch (JSONException e) {
				startLive(null, e.getMessage(), false, null);
			}
		}
	}

	public void setReconnectionTimeOut(int timeout) {
		LiveRetryHelper.setTimeout(timeout);
	}

	/**
	 * firstReconnect limits the reconnect notice to the first attempt of a cycle; liveRunning
	 * tells keepAliveTask to keep reporting.
	 */
	private boolean firstReconnect = true, liveRunning = false;

	/**
	 * Runs for each retry. Local recording or an empty URL ends in a -22 broadcast. Otherwise a
	 * forced exit is scheduled for 15 s, which stops the session if recording has not resumed by
	 * then. Only the first attempt of a cycle broadcasts a notice and reports the reconnection to
	 * LiveUtils. liveStarted is cleared so the next begin counts as a reconnection.
	 */
	void reconnect() {
		handler.removeCallbacks(forcedExitTask);
		liveStarted = false;
		if (!this.liveRunning) {
			this.liveRunning = true;
		}
		if (localRecording || TextUtils.isEmpty(livingRtmp)) {
			if (callBack != null && appContext != null) {
				broadcastResult(-22, "重连失败!");
			}
			return;
		}
		screenShotUpload = false;
		handler.postDelayed(forcedExitTask, 15000);
		if (firstReconnect) {
			firstReconnect = false;
			if (callBack != null && appContext != null) {
				appContext.sendBroadcast(RecordEventBroadcaster
						.createNoticeIntent("准备重连!"));
			}
			if (!TextUtils.isEmpty(liveId)) {
				LiveUtils.setReconnection(liveId);
			}
		}
		startLive(livingRtmp, liveId, false, null);
	}

	/**
	 * A non-empty URL stores the upload flag and id, schedules the first keep-alive check in 10 s
	 * and dispatches the push. An empty or null URL sets liveId to "" and broadcasts -24 with the
	 * given content or a default text.
	 */
	private void startLive(String rtmpUrl, String liveId, boolean shotUpload,
						   String content) {
		this.livingRtmp = rtmpUrl;
		if (!TextUtils.isEmpty(livingRtmp)) {
			this.screenShotUpload = shotUpload;
			this.liveId = liveId;
			scheduleKeepAliveCheck();
			startLiveStream(livingRtmp);
			liveRunning = true;
		} else {
			this.liveId = "";
			if (callBack != null && appContext != null) {
				broadcastResult(-24,
						TextUtils.isEmpty(content) ? "推流地址异常！" : content);
			}
		}

	}

	/**
	 * livingRtmp is emptied first, so the log shows the cleared URL, and liveId is then emptied
	 * before -27 is broadcast.
	 */
	private void onStartLiveError(String errorMessage) {
		livingRtmp = "";
		RecorderLog.writeLog("startLiveByJniHostError--->" + liveId + "---"
				+ errorMessage + "--->" + livingRtmp);
		liveId = "";
		if (callBack != null && appContext != null) {
			broadcastResult(-27, errorMessage);
		}
	}

	/**
	 * liveRunning is cleared even when nothing can be sent because there is no callback or
	 * context.
	 */
	private void broadcastResult(int resultCode, String reason) {
		liveRunning = false;
		if (callBack != null && appContext != null) {
			Intent intent = RecordEventBroadcaster.createStatusIntent(0, 1);
			intent.putExtra("result", resultCode);
			intent.putExtra("result_info", reason);
			appContext.sendBroadcast(intent);
		}
	}

	/**
	 * Type 2 is local. firstReconnect is cleared, since a local recording has no reconnect cycle.
	 */
	private void startLocalRecord(String targetPath, String audioPath,
								  double speed) {
		localRecording = true;
		liveId = null;
		liveStarted = false;
		firstReconnect = false;
		dispatchRecord(2, targetPath, audioPath, speed);
	}

	/**
	 * Type 1 is a live push, always at default audio path and speed.
	 */
	private void startRecordingPath(String liveUrl) {
		dispatchRecord(1, liveUrl, DEFAULT_AUDIOPATH, DEFAULT_RECORD_SPEED);
	}

	/**
	 * Mode 0 with a recorder records from the camera; a RecorderStateException becomes a result
	 * broadcast, and other exceptions are only logged. Mode 2 records from the custom source, and
	 * its exceptions are only printed. In any other mode nothing happens.
	 */
	private void dispatchRecord(int recordType, String targetPath,
								String audioPath, double speed) {
		if (this.recorderMode == 0 && recorder != null) {
			try {
				if (audioPath == null) {
					audioPath = DEFAULT_AUDIOPATH;
				}
				recorder.startRecording(recordType, targetPath, audioPath,
						speed);
			} catch (RecorderStateException ex) {
				if (callBack != null) {
					broadcastResult(ex.getResult(), ex.getMessage());
				}
				RecorderLog.writeThrowable(ex);
			} catch (Exception e2) {
				RecorderLog.writeThrowable(e2);
			}
		} else if (this.recorderMode == 2) {
			if (customSourceRecorder != null) {
				try {
					customSourceRecorder.startRecording(recordType, targetPath,
							audioPath, speed);
				} catch (RecorderStateException ex1) {
					ex1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Package entry point for recorder code to report a state error the same way dispatchRecord
	 * does.
	 */
	void handleRecordError(RecorderStateException ex) {
		if (ex != null) {
			if (callBack != null) {
				broadcastResult(ex.getResult(), ex.getMessage());
			}
			RecorderLog.writeThrowable(ex);
		}
	}

	public void setMute(boolean mute) {
		if (recorder != null) {
			this.recorder.setMute(mute);
		}
	}

	public boolean isMute() {
		if (recorder != null) {
			return recorder.isMute();
		}
		return false;
	}

	/**
	 * Passing finish as false marks the live as pausing and keeps liveId and livingRtmp, so
	 * onSaveInstanceState can store them for a restore.
	 */
	public boolean pauseRecording() {
		return stopRecordInternal(false, false);
	}

	/**
	 * Mode 0 first updates live state through finishLive, then pauses the recorder if it is
	 * recording or preparing and returns its result. When the recorder is idle and force is set,
	 * it reports -7 (connection timeout). Mode 2 pauses the custom source without touching live
	 * state.
	 */
	private boolean stopRecordInternal(boolean finish, boolean force) {
		if (this.recorderMode == 0 && this.recorder != null) {
			finishLive(finish);
			if (isRecording() || isPreparing()) {
				return this.recorder.pause();
			} else {
				if (force && callBack != null) {
					callBack.onRecordFailed(-7, "直播连接超时!");
				}
			}
		} else if (this.recorderMode == 2) {
			if (customSourceRecorder != null) {
				return customSourceRecorder.pause();
			}
		}
		return false;
	}

	/**
	 * Posted for 15 s by reconnect and cancelled by every live event. If recording still has not
	 * resumed, it ends the live and stops with force, which reports -7 when the recorder is idle.
	 */
	private Runnable forcedExitTask = new Runnable() {
		@Override
		public void run() {
			if (!isRecording()) {
				liveRunning = false;
				RecorderLog.writeLog(toString()
						+ "onForcedExitRunnable--" + liveRunning + isRecording());
				stopRecordInternal(true, true);
			}
		}
	};

	/**
	 * Converts the retry timeout from ms to whole seconds for the message (30000 gives 30) and
	 * ends the live.
	 */
	void onReconnectTimeout() {
		int sec = LiveRetryHelper.getTimeout() / 1000;
		String tips = "reconnect timeout," + sec + "second!";
		sendLiveMessage(tips);
		finishLive(true);
	}

	/**
	 * While a live is running or recording, it reports a reconnection for liveId every 60 s (not
	 * for local recording or an empty id). Removing itself before posting again keeps at most one
	 * copy queued; otherwise it stops rescheduling.
	 */
	private Runnable keepAliveTask = new Runnable() {
		@Override
		public void run() {
			if (liveRunning || isRecording()) {
				if (!localRecording && !TextUtils.isEmpty(liveId)) {
					LiveUtils.setReconnection(liveId);
				}
				handler.removeCallbacks(this);
				handler.postDelayed(keepAliveTask, 60000);
			} else {
				handler.removeCallbacks(this);
			}
		}
	};

	private void scheduleKeepAliveCheck() {
		handler.postDelayed(keepAliveTask, 10000);
	}

	/**
	 * Stops keep-alive reports. finish true tells LiveUtils the live ended (before liveId is
	 * cleared), clears the saved state and drops the ids; false only marks it as pausing and keeps
	 * the ids. firstReconnect is cleared in both cases.
	 */
	private void finishLive(boolean finish) {
		handler.removeCallbacks(keepAliveTask);
		liveRunning = false;
		firstReconnect = false;
		if (finish) {
			LiveUtils.setLiveEnd(liveId);
			saveLiveState(appContext, "", "");
			liveId = "";
			livingRtmp = "";
			chatRoomId = null;
		} else {
			LiveUtils.setLivePausing(liveId);
		}
	}

	public String getChatRoomId() {
		return chatRoomId;
	}

	/**
	 * Broadcasts the text only when a callback and context exist, so the listener can pass it on.
	 */
	void sendLiveMessage(String tips) {
		if (callBack != null && appContext != null) {
			Intent intent = RecordEventBroadcaster.createLiveMessageIntent(tips);
			appContext.sendBroadcast(intent);
		}

	}

	/**
	 * Recreates the holder if it is null, so callers never need a null check.
	 */
	RecordConfigHolder getRecordConfig() {
		if (this.recordConfig == null) {
			this.recordConfig = new RecordConfigHolder();
		}
		return this.recordConfig;
	}

	/**
	 * Failures to load are printed and not rethrown, so initilize continues with the remaining
	 * steps.
	 */
	private void loadNativeLibs() {
		try {
			System.loadLibrary("RdBase");
			System.loadLibrary("RdVECore");
			System.loadLibrary("LiveRecorder");
		} catch (UnsatisfiedLinkError error1) {
			error1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Asks the camera recorder in mode 0 and the custom source in mode 2; it is false in mode -1
	 * or when the relevant recorder is null.
	 */
	public boolean isRecording() {
		if (this.recorderMode == 0 && this.recorder != null) {
			return recorder.isRecording();
		}
		if (this.recorderMode == 2) {
			if (customSourceRecorder != null) {
				return customSourceRecorder.isRecording();
			}
		}
		return false;
	}

	/**
	 * Reads only the camera recorder, whatever the mode.
	 */
	public boolean isPreparing() {
		if (recorder != null) {
			return recorder.isPreparing();
		}
		return false;
	}

	/**
	 * The stored value is clamped to [1, 30] and multiplied by 1,000,000: 5 gives 5000000, 0 gives
	 * 1000000, 45 gives 30000000.
	 */
	int getUploadTimeout() {
		int timeout = Math.min(30, Math.max(this.rtmpUploadTimeout, 1));
		return timeout * 1000000;
	}

	private int rtmpUploadTimeout = 5;

	/**
	 * Stored unclamped; getUploadTimeout applies the range when it is read.
	 */
	public void setApiLiveSetRtmpUploadPacketTimeout(int timeout) {
		this.rtmpUploadTimeout = timeout;
	}

	public void cameraAutoFocus() {
		if (this.recorder != null) {
			this.recorder.autoFocus();
		}
	}

	public void cameraFocus(int x, int y) {
		if (this.recorder != null) {
			this.recorder.focusAt(x, y);
		}
	}

	/**
	 * Only stores the path and always returns 1.
	 */
	public int setAnchorLeaveImgPath(String imgPath) {
		anchorLeaveImgPath = imgPath;
		return 1;
	}

	private boolean receiverRegistered = false;

	/**
	 * The flag is cleared before unregistering, so a failing unregister is not retried. It needs
	 * the container for the context, which is why onDestroy calls it before dropping the
	 * container.
	 */
	public void unRegisterReceiver() {
		if (this.container != null && receiverRegistered) {
			try {
				receiverRegistered = false;
				this.container.getContext().getApplicationContext()
						.unregisterReceiver(recordListener);
				LogUtil.i(TAG, "unRegisterReceiver");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Deprecated
	public void onDestroy(Context context) {
		onDestroy();
	}

	/**
	 * Resets the mode and callbacks, releases both recorders and ends the live (clearing saved
	 * state), then clears OSD, flash cache, container, camera target, media players, show list and
	 * mix encode; exceptions are only printed. Camera or custom-source use then needs onPrepare or
	 * setCustomSourceAndPrepare again.
	 */
	public void onDestroy() {
		try {
			recorderMode = -1;
			faceUnity = false;
            previewCallBack=null;
            previewCallBack=null;
			unRegisterReceiver();
			callBack = null;
			receiverRegistered = false;
			if (customSourceRecorder != null) {
				customSourceRecorder.release();
				customSourceRecorder = null;
			}
			if (this.recorder != null) {
				this.recorder.release();
				this.recorder = null;
			}
			finishLive(true);
			osdClass = null;
			osdBuilder = null;
			FlashStateCache.setPath((String) null);
			FlashStateCache.clear();
			if (this.container != null) {
				this.container.removeAllViews();
				this.container = null;
			}
			clearCameraTarget();
			if (mediaPlayers != null) {
				mediaPlayers.clear();
				mediaPlayers = null;
			}
			if (mediaPlayerArray != null) {
				mediaPlayerArray = null;
			}
			recordListener = null;
			LogUtil.i(TAG, "onExit_over");
			if (showList != null) {
				showList = null;
			}
			mixEncodeEnabled = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		System.runFinalization();
	}

	/**
	 * Does nothing while a shot is in progress; a RemoteException is turned into a -20 result
	 * broadcast.
	 */
	public void screenshot(boolean upload, String path, int width, int height,
						   int quality) {
		if (recorder != null && !recorder.isShooting()) {
			try {
				takeScreenshot(upload, path, width, height, quality, true);
			} catch (RemoteException e) {
				Intent intent = RecordEventBroadcaster.createResultIntent(
						-20, "截图失败");
				appContext.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Sets the upload flag, path and shooting state, takes the shot, refocuses when uploading and
	 * finishes, all while holding the recorder's lock so overlapping shot requests cannot
	 * interleave their settings.
	 */
	private void takeScreenshot(boolean upload, String path, int width,
								int height, int quality, boolean cancelFocus) throws RemoteException {
		if (recorder != null) {
			if (recorder.isShooting()) {
				throw new RecorderStateException("正在截图中...");
			}
			synchronized (recorder) {
				recorder.setUpload(upload);
				recorder.setShotPath(path);
				recorder.setShooting(true);
				recorder.takeShot(width, height, quality, cancelFocus);
				if (upload) {
					recorder.autoFocus();
				}
				recorder.finishShot();
			}
		}
	}

	/**
	 * Result -2 sends an error intent with the message; any other result sends a source intent
	 * carrying the mode, code and message.
	 */
	void sendRecordError(Context context, int mode,
						 RecorderStateException ex1) {
		if (ex1 != null) {
			if (ex1.getResult() == -2) {
				context.sendBroadcast(RecordEventBroadcaster
						.createErrorIntent(ex1.getMessage()));
			} else {
				Intent intent = RecordEventBroadcaster.createSourceIntent();
				intent.putExtra("recorderSourceType", mode);
				intent.putExtra("result", ex1.getResult());
				intent.putExtra("result_info", ex1.getMessage());
				context.sendBroadcast(intent);
			}

		}
	}

	/**
	 * Posts to the main thread and checks the callback again when it runs, since onDestroy may
	 * clear it in between.
	 */
	void notifyPrepared(final int result, final String errorMsg) {
		if (callBack != null && handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (callBack != null) {
						callBack.onPrepared(result, errorMsg);
					}
				}
			});
		}
	}

	/**
	 * Uploads only during a live with an id; an existing empty file is deleted instead of
	 * uploaded.
	 */
	public void onUploadPic(String path) {
		if (!TextUtils.isEmpty(liveId)) {
			File file = new File(path);
			if (file.exists()) {
				if (file.length() != 0) {
					doUploadpic(path);
				} else {
					file.delete();
				}
			}

		}
	}

	/**
	 * 获取直播id
	 *
	 * @return String
	 */
	public String getLiveId() {
		return liveId;
	}

	/**
	 * 获取推流地址
	 *
	 * @return String
	 */
	public String getLivingRtmp() {
		return livingRtmp;
	}

	/**
	 * Resets the retry count before starting, so a restored live gets a full retry budget.
	 */
	private void restartLive(String liveId2, String rtmpUrl) {
		LiveRetryHelper.reset();
		startLive(rtmpUrl, liveId2, false, null);
	}

	public void onSaveInstanceState(Context context) {
		saveLiveState(context, liveId, livingRtmp);
	}

	public void onClearData(Context context) {
		LiveUtils.setLiveEnd(liveId);
		liveId = "";
		livingRtmp = "";
		saveLiveState(context, "", "");
	}

	/**
	 * Returns the pid in the form "-pId:1234-".
	 */
	public String getCurProcessName() {
		String pid = "-pId:" + android.os.Process.myPid() + "-";
		return pid;
	}

	public void registerAnchor(IAnchor anchor) {
		this.anchor = anchor;
	}

	private final String prefName = "livingConfig";
	private final String liveIdKey = "liveidstr";
	private final String rtmpKey = "rtmpstr";

	/**
	 * Prefers the given context and falls back to appContext; commit writes synchronously, so the
	 * state is stored before the method returns.
	 */
	private void saveLiveState(Context context, String liveId, String rtmpUrl) {
		SharedPreferences preferences = null;
		if (context != null) {
			preferences = context
					.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		} else if (appContext != null) {
			preferences = appContext.getSharedPreferences(prefName,
					Context.MODE_PRIVATE);
		}
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(liveIdKey, liveId);
			editor.putString(rtmpKey, rtmpUrl);
			editor.commit();
		}
	}

	/**
	 * Reads the saved id and URL, then clears the store so the saved entry is used only once, and
	 * restarts the live only when the URL is non-empty.
	 */
	public boolean onRestoreInstanceState(Context context) {
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(
					prefName, Context.MODE_PRIVATE);
			String liveId = preferences.getString(liveIdKey, "");
			String rtmpUrl = preferences.getString(rtmpKey, "");
			saveLiveState(context, "", "");
			boolean restore = !TextUtils.isEmpty(rtmpUrl);
			if (restore) {
				restartLive(liveId, rtmpUrl);
			}
			return restore;
		}
		return false;
	}

	/**
	 * True when nothing is recording but a push URL is still saved, as after pauseRecording
	 * followed by onSaveInstanceState.
	 */
	public boolean isLivePausing(Context context) {
		if (context != null) {
			return !isRecording()
					&& !TextUtils.isEmpty(context
					.getSharedPreferences(
							prefName,
							Context.MODE_PRIVATE)
					.getString(rtmpKey,
							""));

		}
		return false;
	}

	public boolean isPausing() {
		if (recorder != null) {
			return recorder.isPausing();
		}
		return false;
	}

	@Deprecated
	public boolean isPasuing() {
		return isPausing();
	}

	/**
	 * Two steps: ask the server for an upload path for liveId on the main looper, then, on code
	 * 200, post the file on a pool thread and delete it locally when postFile returns a non-empty
	 * result. liveId is read when the pool task runs, not when the upload starts.
	 */
	public void doUploadpic(String filePath) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(
				Looper.getMainLooper()) {
			@Override
			public void onSuccess(final String content) {
				try {
					JSONObject json = new JSONObject(content);
					int code = json.getInt("code");
					if (code == 200) {
						json = json.getJSONObject("data");
						final String path = json.getString("path");
						ThreadPoolUtils.execute(new Runnable() {
							@Override
							public void run() {
								if (!TextUtils.isEmpty(LiveUtils.postFile(path,
										filePath, liveId))) {
									new File(filePath).delete();
								}
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		LiveUtils.getuploadpath(handler, liveId);
	}

	public void getLivingUid(AsyncHttpResponseHandler handler, String uid) {
		LiveUtils.getUserinfo(handler, uid);
	}

	/**
	 * Posts onto the recorder view's queue, so recorder must be non-null; the listener is checked
	 * again when the runnable runs.
	 */
	void notifyRecordStatus(final int record, final int duration) {
		recorder.post(new Runnable() {
			@Override
			public void run() {
				if (recordListener != null) {
					recordListener.onRecordStatus(appContext, record, duration);
				}
			}
		});
	}

	/**
	 * Requires beautify support and beautify being on. Without a recorder it only stores the flag
	 * and returns true, and an idle BeautyRecorder applies it at once. While recording it logs and
	 * returns false, though the config flag has already changed.
	 */
	public boolean enableDeviceLowBeautify(boolean low) {
		if (isSupportBeautify() && getRecordConfig().isEnableBeautify()) {
			getRecordConfig().setEnableLowBeautify(low);
			if (recorder == null) {
				return true;
			}
			if (recorder instanceof BeautyRecorder) {
				if (!recorder.isRecording()) {
					((BeautyRecorder) recorder).applyLowBeautify();
					return true;
				} else {
					LogUtil.e("setDeviceLevel", "直播中,无法切换分辨率");
				}
			}
		}
		return false;
	}

	public boolean isDeviceLowBeautifyEnabled() {
		return getRecordConfig().isEnableLowBeautify();
	}

	private int beautifyLevel = 3;

	/**
	 * Clamped to [1, 5] (0 becomes 1, 9 becomes 5) and ignored when beautify is not supported.
	 */
	public void setBeautifyLevel(int level) {
		if (isSupportBeautify()) {
			int min = 1, max = 5;
			level = Math.min(max, Math.max(min, level));
			beautifyLevel = level;
		}
	}

	public int getBeautifyLevel() {
		return beautifyLevel;
	}

	public boolean enableCustomData() {
		return isBeautyAvailable();
	}

	/**
	 * Before a recorder exists, JELLY_BEAN_MR2 or later is taken as meaning a BeautyRecorder will
	 * be created.
	 */
	private boolean isBeautyAvailable() {
		if (this.recorder != null) {
			if ((this.recorder instanceof BeautyRecorder)) {
				return true;
			}
			return false;
		} else {
			return CoreUtils.hasJELLY_BEAN_MR2();
		}
	}

	/**
	 * Stored only on an existing recorder; when custom data is unsupported it logs an error
	 * instead.
	 */
	public void setCustomData(ICustomData cb) {
		if (enableCustomData()) {
			if (recorder != null) {
				recorder.setCustomData(cb);
			}
		} else {
			LogUtil.e("设置自定义推流", "当前版本不支持该功能,请在android4.3以上的设备中使用该功能");
		}
	}

	/**
	 * Passing finish as true ends the live and clears saved state, unlike pauseRecording.
	 */
	public void stopRecord() {
		stopRecordInternal(true, false);

	}

	/**
	 * When face show is available, it calls setFacing if facing is off and switchFacing otherwise,
	 * returning that result; without face show it returns false.
	 */
	public boolean enableFacing(boolean facing) {
		if (enableFaceShow()) {
			if (!recorder.isFacing()) {
				return recorder.setFacing();
			} else {
				return recorder.switchFacing();
			}
		}
		return false;
	}

	public boolean isFacing() {
		if (enableFaceShow()) {
			return recorder.isFacing();
		}
		return false;
	}

	/**
	 * Turns facing on if needed before storing the path in FlashStateCache; the path is stored
	 * only while face show is available.
	 */
	public void reloadFlash(String flash) {
		if (enableFaceShow()) {
			if (recorder != null && !recorder.isFacing()) {
				recorder.setFacing();
			}

			FlashStateCache.setPath(flash);
		}
	}

	/**
	 * Only a BeautyRecorder can report face show; any other case is false.
	 */
	public boolean enableFaceShow() {
		if (this.recorder != null && (this.recorder instanceof BeautyRecorder)) {
			return this.recorder.isFaceShow();
		}
		return false;
	}

	public boolean isSupportFaceUnity() {
		if (this.recorder != null && (this.recorder instanceof BeautyRecorder)) {
			return true;
		}
		return CoreUtils.hasJELLY_BEAN_MR2();
	}

	public int getOutOrientation() {
		if (recorder != null) {
			return recorder.getOutOrientation();
		}
		return -1;
	}

	/**
	 * Falls back to the display's rotation from the application context when no recorder exists.
	 */
	public int getDisplayRotation(Context context) {
		if (recorder != null) {
			return recorder.getDisplayRotation();
		}
		return DisplayRotation.getRotation(context.getApplicationContext());
	}

	public OutSize getOutSize() {
		OutSize outSize = null;
		if (recorder != null) {
			outSize = recorder.getOutSize();
		}
		return outSize;
	}

	/**
	 * The list is the editable set; the array is a snapshot rebuilt on each change and handed out
	 * by getMediaPlayers.
	 */
	private ArrayList<RdMediaPlayer> mediaPlayers = null;
	private RdMediaPlayer[] mediaPlayerArray = null;

	/**
	 * Duplicates and null are ignored; each real addition rebuilds the snapshot and informs the
	 * recorder.
	 */
	void addMediaPlayer(RdMediaPlayer mediaPlayer) {
		if (mediaPlayer != null) {
			if (mediaPlayers == null) {
				mediaPlayers = new ArrayList<RdMediaPlayer>();
			}
			if (!mediaPlayers.contains(mediaPlayer)) {
				mediaPlayers.add(mediaPlayer);
				updateMediaPlayers();
			}

		}
	}

	void removeMediaPlayer(RdMediaPlayer mediaPlayer) {
		if (mediaPlayer != null && mediaPlayers != null) {
			if (mediaPlayers.contains(mediaPlayer)) {
				mediaPlayers.remove(mediaPlayer);
				updateMediaPlayers();
			}
		}
	}

	/**
	 * The snapshot is built before the recorder is told, so setMediaPlayers and
	 * refreshMediaPlayers see the new set.
	 */
	private void updateMediaPlayers() {
		mediaPlayerArray = new RdMediaPlayer[mediaPlayers.size()];
		mediaPlayers.toArray(mediaPlayerArray);
		if (recorder != null) {
			recorder.setMediaPlayers();
		}
		if (recorder != null && (recorder instanceof BeautyRecorder)) {
			recorder.refreshMediaPlayers();
		}
	}

	RdMediaPlayer[] getMediaPlayers() {
		return mediaPlayerArray;
	}

	private boolean mixAudioEnabled = false;
	private int mixFactor = 50;

	/**
	 * The flag is kept even without a recorder and read back by isEnableMixAudio.
	 */
	public void enableMixAudio(boolean mix) {
		mixAudioEnabled = mix;
		if (recorder != null) {
			recorder.setMixAudio(mixAudioEnabled);
		}
	}

	public boolean isEnableMixAudio() {
		return mixAudioEnabled;
	}

	/**
	 * 设置混音音量[0,100]
	 *
	 * @param factor
	 */
	public void setMixFactor(int factor) {
		if (this.mixAudioEnabled) {
			factor = Math.min(100, Math.max(0, factor));
			this.mixFactor = factor;
			if (recorder != null) {
				recorder.setMixFactor(factor);
			}
		}
	}

	public int getMixFactor() {
		return mixFactor;
	}

	boolean faceUnity = false;
	private IRecorderTextureCallBack textureCallBack;
	private IRecorderPreivewCallBack previewCallBack;

	IRecorderTextureCallBack getTextureCallBack() {
		return textureCallBack;
	}

	IRecorderPreivewCallBack getPreviewCallBack() {
		return previewCallBack;
	}

	public void setPreviewCallBack(
			IRecorderPreivewCallBack previewCallBack) {
		this.previewCallBack = previewCallBack;
	}

	public void setTextureCallBack(
			IRecorderTextureCallBack textureCallBack) {
		this.textureCallBack = textureCallBack;
	}

	public void enableFaceUnity(boolean faceUnity) {
		this.faceUnity = faceUnity;
	}

    public int apiRDVideoEncypt(String source){
        return Recorder.apiRDVideoEncypt(source);
    }

    public int apiIsRDEncyptVideo(String badFormVideo){
        return Recorder.apiIsRDEncyptVideo(badFormVideo);
    }

	/**
	 * @param recorderType 录制类型 1:直播；2:本地
	 * @param resultCode   结果代码
	 * @param resultInfo   消息内容
	 */
	void notifyRecordBegin(final int recorderType, final int resultCode,
						   final String resultInfo) {
		if (callBack != null && recorder != null) {
			recorder.post(new Runnable() {
				@Override
				public void run() {
					if (recordListener != null) {
						if (recorderType == 2) {
							recordListener.onLocalRecordBegin(null, resultCode,
									resultInfo);
						} else if (recorderType == 1) {
							recordListener.onLiveRecordBegin(appContext, resultCode,
									resultInfo);
						}
					}
				}
			});
		}
	}

	boolean orientationEnabled = true;

	public void enableOrientation(boolean enable) {
		orientationEnabled = enable;
	}

	/**
	 * The right and bottom slots hold the target's width and height, as setCameraTarget stores
	 * them.
	 */
	RectF cameraTarget = null;
    float cameraTargetOffset =0f;

	private void clearCameraTarget() {
		cameraTarget = null;
        cameraTargetOffset =0f;
	}

	/**
	 * A null rect or one with no positive width and height clears the target; a BeautyRecorder is
	 * told either way.
	 */
	public void setCameraTarget(RectF rect) {
		if (rect != null && rect.width() > 0 && rect.height() > 0) {
			cameraTarget = new RectF();
			cameraTarget.set(rect.left, rect.top, rect.width(), rect.height());
		} else {
			cameraTarget = null;

		}
		if (recorder != null && (recorder instanceof BeautyRecorder)) {
			((BeautyRecorder) recorder).updateCameraTarget();
		}
	}

    /**
     * 相机边距偏移量
     */
    public void setCameraTargetOffset(float cameraTargetOffset) {
        this.cameraTargetOffset = cameraTargetOffset;
    }

    /**
     * Exposure getters return 0 and the setter returns false without a recorder; otherwise the
     * recorder's values apply.
     */
    public int getMinExposureCompensation(){
		if(recorder!=null){
			return recorder.getMinExposure();
		}
		return 0;
	}

	public int getMaxExposureCompensation() {
		if (recorder != null) {
			return recorder.getMaxExposure();
		}
		return 0;
	}

	public boolean setExposureCompensation(int step) {
		if (recorder != null) {
			return recorder.setExposureCompensation(step);
		}
		return false;
	}
	public int getExposureCompensation(){
		if(recorder!=null){
			return recorder.getExposure();
		}
		return 0;
	}

	/**
	 * Four floats per rectangle: left, top, right, bottom.
	 */
	float[] showList = null;

	/**
	 * Entries for null or empty rects stay 0; two rects give 8 floats. Null clears the list, and
	 * the method always returns true.
	 */
	public boolean setShowList(ArrayList<RectF> rects) {
		if (rects != null) {
			int size = rects.size();
			showList = new float[size * 4];
			for (int i = 0; i < size; i++) {
				RectF r = rects.get(i);
				if (r != null && !r.isEmpty()) {
					int k = i * 4;
					showList[k + 0] = r.left;
					showList[k + 1] = r.top;
					showList[k + 2] = r.right;
					showList[k + 3] = r.bottom;
				}
			}

		} else {
			showList = null;
		}
		return true;
	}

	boolean mixEncodeEnabled = false;

	public boolean enableMixEncode(boolean enable) {
		mixEncodeEnabled = enable;
		return true;
	}

	private CustomSourceRecorder customSourceRecorder;

	/**
	 * With camera mode already active it posts onPrepared(-202) and returns null. Otherwise it
	 * switches to mode 2 and creates the custom source once, reusing it later. Only the first
	 * switch from -1 posts onPrepared(1), and the finally block posts it after the recorder has
	 * been created.
	 */
	public IRecorderSourceCustom setCustomSourceAndPrepare(
			Context context) {
		if (recorderMode != -1 && recorderMode != 2) {
			notifyPrepared(-202, null);
			return null;
		}
		boolean prepared = false;
		if (recorderMode == -1) {
			prepared = true;
		}
		this.recorderMode = 2;
		try {
			if (customSourceRecorder == null) {
				customSourceRecorder = new CustomSourceRecorder(context);
			}
			return customSourceRecorder;
		} finally {
			if (prepared) {
				notifyPrepared(1, null);
			}
		}
	}

	public static RecorderManager getInstance() {
		if (instance == null) {
			instance = new RecorderManager();
		}
		return instance;
	}

	/**
	 * Returns null below JELLY_BEAN_MR2.
	 */
	public ICameraPreviewer createCameraPreviewer() {
		if (CoreUtils.hasJELLY_BEAN_MR2()) {
			return new SurfacePreviewer();
		} else
			return null;
	}

	private AudioFilter audioFilter = null;

	AudioFilter getAudioFilter() {
		return this.audioFilter == null ? null : this.audioFilter;
	}

	/**
	 * The filter is stored even without a recorder, and recorder code can read it later through
	 * getAudioFilter.
	 */
	public void setAudioFilter(AudioFilter audioFilter) {
		this.audioFilter = audioFilter;
		if (recorder != null) {
			recorder.setAudioFilter(this.audioFilter);
		}
	}

	public RecorderManager() {

	}

	private int audioNsLevel = -1;

	/**
	 * Stored for getAudioNsLevel; returns the recorder's result, or false when no recorder exists
	 * yet.
	 */
	public boolean setAudioNsLevel(int value) {
		this.audioNsLevel = value;
		if (recorder != null) {
			return recorder.setAudioNsLevel(audioNsLevel);
		}
		return false;
	}

	int getAudioNsLevel() {
		return this.audioNsLevel;
	}

	/**
	 * Id-to-path map in registration order; colorEffectIds maps a path's hashCode to its id.
	 */
	private LinkedHashMap<String, String> colorEffectNames = new LinkedHashMap<String, String>();
	private SparseArray<String> colorEffectIds = new SparseArray<String>();

	Map<String, String> getColorEffects() {
		return colorEffectNames;
	}

	public String registerColorEffect(Context context, String filePath) {
		InputStream inputStream = null;
		try {
			if (TextUtils.isEmpty(filePath)) {
				return null;
			}
			String effectId = colorEffectIds.get(filePath.hashCode());
			if (!TextUtils.isEmpty(effectId)) {
				return colorEffectIds.get(filePath.hashCode());
			}

			if (filePath.startsWith("asset://") && context != null) {
				String assetPath;
				if (filePath.startsWith("asset:///")) {
					assetPath = filePath.replace("asset:///", "");
				} else {
					assetPath = filePath.replace("asset://", "");
				}
				inputStream = context.getAssets().open(assetPath);
			} else {
				inputStream = new FileInputStream(filePath);
			}
			if (inputStream.available() > 0) {
				int size = colorEffectNames.size() + 111;
				while (colorEffectNames.containsKey(String.valueOf(size)))
					size++;
				effectId = String.valueOf(size);
				colorEffectNames.put(effectId, filePath);
				colorEffectIds.put(filePath.hashCode(), effectId);
				return effectId;
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	/**
	 * Only a path present as a value is removed, from both maps; otherwise it returns false.
	 */
	public boolean unregisterColorEffect(String filePath) {
		if (!TextUtils.isEmpty(filePath)
				&& colorEffectNames.containsValue(filePath)) {
			String effectId = colorEffectIds.get(filePath.hashCode());
			if (!TextUtils.isEmpty(effectId)) {
				colorEffectNames.remove(effectId);
			}
			colorEffectIds.remove(filePath.hashCode());
			return true;
		}
		return false;
	}

	public boolean unregisterAllColorEffect() {
		colorEffectNames.clear();
		colorEffectIds.clear();
		return true;
	}
}
