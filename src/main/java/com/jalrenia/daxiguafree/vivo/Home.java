/*
 * Hosts a web game in a full-screen WebView and connects it to Android. The page address comes
 * from T.getSP, and page script can call loadInterAD through the object named "app". That call
 * posts message 3 to the main-thread handler, which builds a vivo interstitial video ad.
 * Background music is started and stopped through MusicService from the lifecycle callbacks. Each
 * onStart spawns a thread that writes server values through T.putSP and may show an update dialog.
 * quitDialog and quit reach the activity only through the static self, so they need onCreate to
 * have run first.
 */
package com.jalrenia.daxiguafree.vivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.carbs.android.library.MDDialog;
import com.carbs.android.library.MDDialog.OnMultiClickListener;
import com.umeng.analytics.MobclickAgent;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.jalrenia.daxiguafree.vivo.util.Constant;
import com.jalrenia.daxiguafree.vivo.util.FindYouHttpPost;
import com.jalrenia.daxiguafree.vivo.util.T;

import org.json.JSONObject;

public class Home extends Activity {
	/**
	 * Assigned in onCreate and read by the static methods, the listeners and the worker thread; it
	 * refers to the most recently created Home.
	 */
	static Home self;
	private WebView mWebView;
	/**
	 * Built during field initialisation, so it is bound to the main thread that constructs the
	 * activity. loadInterAD runs on a WebView background thread and sends message 3 here so the ad
	 * is created on the main thread. Other message codes only reach the superclass.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				genInterVideoAd(self);				
			}
			super.handleMessage(msg);
		}
	};

	
	/**
	 * onPause stops MusicService only while this is "close". Any other value lets one pause pass
	 * without stopping the music, and the value is then reset to "close".
	 */
	public static String bgSoundState;
	/**
	 * Kept static so the IAdListener in genInterAd can reach the same instance and call showAd
	 * once it is ready.
	 */
	public static VivoInterstitialAd mVivoInterstitialAd;
	public static UnifiedVivoInterstitialAd vivoInterstitialVideoAd;
	public static AdParams videoAdParams; // 广告参数封装
	/**
	 * Reset to false in each onCreate and set to true by the video ad's onAdReady.
	 */
	public static boolean videoAdIsLoad;
	Tuotuoapp app;
    boolean[] m_selected = {true, true,
            true, true, false,false,true};
    
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Must be assigned before init and the listeners below, which reach the activity through
		// self.
		self = this;
		app = (Tuotuoapp) self.getApplication();
		setContentView(R.layout.home);
		bgSoundState = "close";
		videoAdIsLoad = false;


		// SETTING
		ImageView setting = findViewById(R.id.setting);
		ImageView error = findViewById(R.id.error);
		
        // The error image's visibility is chosen once here from T.isNetworkAvailable and is not
        // updated if connectivity changes later.
        if (T.isNetworkAvailable(self)) {
			error.setVisibility(View.GONE);
			
		} else {
			error.setVisibility(View.VISIBLE);
		}
		
		
				
		// WEBVIEW
		mWebView = findViewById(R.id.webView);
		// init needs mWebView already found, because it configures that view and loads the page
		// into it.
		init();

		// SETTING
		setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation ani = AnimationUtils.loadAnimation(self,
						R.anim.click_big);
				setting.startAnimation(ani);
				ani.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// GameSetting is started only when the click animation ends, so the
						// animation plays out before the screen changes.
						Intent it = new Intent();
						it.setClass(self, GameSetting.class);
						startActivity(it);
					}
				});

			}
		});
		

	}

	@Override
	protected void onResume() {
		super.onResume();
    	MobclickAgent.onResume(this);		
		// MusicService is asked for the "home" track on every resume; it restarts playback only if
		// a different track is recorded as playing.
		if (app.isBgsound()){
			Intent intent = new Intent(Home.self, MusicService.class);
			intent.putExtra("bgmusic", "home");
			startService(intent); // 启动服务
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
    	MobclickAgent.onPause(this);
		if (app.isBgsound()){
			if (bgSoundState.equals("close")) {
				Intent intent = new Intent(Home.self, MusicService.class);
				stopService(intent); // 停止服务
			} else {
				bgSoundState = "close";
			}
		}

	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void init() {
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setAllowFileAccess(true);

		webSetting.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		webSetting.setSupportZoom(false);
		webSetting.setDisplayZoomControls(false);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		// Long.MAX_VALUE places no practical cap on the app cache size.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		// Lets an https page load http subresources as well.
		webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		String appCachePath = getDir("appcache", MODE_PRIVATE).getPath();
		webSetting.setAppCachePath(appCachePath);
		webSetting.setDatabasePath(getDir("databases", MODE_PRIVATE).getPath());
		webSetting.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
        // Replaces the entire user-agent string with "PC" instead of appending to the default one.
        webSetting.setUserAgentString("PC");

		webSetting.setPluginState(PluginState.ON_DEMAND);
         // The page loaded is whatever T.getSP returns for these keys, with a built-in address
         // passed as its last argument.
         String url=T.getSP(self, "TEMP_URL","temp_url","http://203.0.113.10:8080/daxigua/index.html");
		mWebView.loadUrl(url);
		// createInstance must precede getInstance, which throws if no instance has been created.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true tells the WebView this URL was handled here and must not be
				// loaded; false lets http, https and ftp-prefixed URLs load in the page.
				boolean ret = false;
				if (url.startsWith("tel:")) { // 这里进行电话的处理
					Intent sendIntent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					// If no activity can take the dial intent the exception is swallowed, yet the
					// URL is still reported as handled.
					try {
						startActivity(sendIntent);
					} catch (Throwable e) {
					}
					ret = true;
				} else if (!url.startsWith("http:") && !url.startsWith("https:")
						&& !url.startsWith("ftp")) {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					try {
						startActivity(sendIntent);
					} catch (Throwable e) {
					}
					ret = true;
				}
				return ret;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap bitmap) {
				super.onPageStarted(view, url, bitmap);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling aborts the load on every certificate error, so such a page never
				// displays.
				handler.cancel();
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			private View myVideoView;
			private View myNormalView;
			private CustomViewCallback callback;

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					JsResult result) {

				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// For full-screen video, the view with id web_filechooser is taken out of its
				// parent and the video view put in its place. Both views and the callback are kept
				// so onHideCustomView can reverse the swap.
				FrameLayout normalView = findViewById(R.id.web_filechooser);
				ViewGroup viewGroup = (ViewGroup) normalView.getParent();
				viewGroup.removeView(normalView);
				viewGroup.addView(view);
				myVideoView = view;
				myNormalView = normalView;
				this.callback = callback;
			}

			@Override
			public void onHideCustomView() {
				// The callback is told first so the WebView can leave full-screen mode; then the
				// saved normal view returns to the same parent.
				if (callback != null) {
					callback.onCustomViewHidden();
					callback = null;
				}
				if (myVideoView != null) {
					ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
					viewGroup.removeView(myVideoView);
					viewGroup.addView(myNormalView);

				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

				return(super.onJsAlert(null, url,message, result));
			}
			// 扩展浏览器上传文件
			public void openFileChooser(ValueCallback<Uri> uploadFile,
					String acceptType) {
				// These openFileChooser overloads have no @Override because older WebView versions
				// look them up by signature. Each one stores the single-file callback and opens
				// the picker, and onActivityResult later answers it.
				Log.i("test", "openFileChooser 1");
				Home.this.uploadFile = uploadFile;
				openFileChooseProcess();
			}

			public void openFileChooser(ValueCallback<Uri> uploadFile) {
				Log.i("test", "openFileChooser 2");
				Home.this.uploadFile = uploadFile;
				openFileChooseProcess();
			}

			public void openFileChooser(ValueCallback<Uri> uploadFile,
					String acceptType, String capture) {
				Log.i("test", "openFileChooser 3");
				Home.this.uploadFile = uploadFile;
				openFileChooseProcess();
			}

			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> valueCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				// Newer WebView versions call this method instead. Returning true commits the app
				// to invoking valueCallback, which onActivityResult does.
				Log.i("test", "openFileChooser 4:" + valueCallback.toString());
				uploadFiles = valueCallback;
				openFileChooseProcess();
				return true;
			}

		});
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not handled in-app; the URL is handed to an ACTION_VIEW activity.
				Uri uri = Uri.parse(url);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		// Page script sees this object as window.app, and only methods marked @JavascriptInterface
		// are exposed to it.
		mWebView.addJavascriptInterface(new AndroidtoJs(),
				"app");

	}

	// 定义JavaScript方法
	public class AndroidtoJs {
		 /**
		  * Runs on a WebView thread, so it only posts message 3 and leaves building the ad to
		  * handler on the main thread.
		  */
		 @JavascriptInterface        
		public void loadInterAD() {
			Log.i("TAG1", "INTTTTTTTTT");
			handler.sendEmptyMessage(3);
		}


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back first walks the WebView history and offers to quit only when there is none; the
			// key is consumed either way.
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				quitDialog();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the vivo SDK exit prompt. Only confirming calls quit; cancelling leaves the game
	 * running.
	 */
	public static void quitDialog() {
		//退出游戏
		  VivoUnionSDK.exit(self, new VivoExitCallback() {
	            @Override
	            public void onExitConfirm() {
	                // 在该回调中执行游戏退出动作，即调用 finish() 方法结束当前 Activity 或 所有 Activity
	            	quit();
	            }
	                                                                   
	            @Override
	            public void onExitCancel() {
	            }
	        });
	}

	/**
	 * The music service is stopped and MobclickAgent is told of the shutdown before killProcess
	 * ends the process at once, so these steps must come first.
	 */
	public static void quit() {
		Intent intent = new Intent(Home.self, MusicService.class);
		self.stopService(intent); // 停止服务
		MobclickAgent.onKillProcess(self);
		self.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Lets onActivityResult recognise the picker launched by openFileChooseProcess.
	 */
	private static final int FILE_CHOOSER_RESULT_CODE = 1003;
	/**
	 * Pending picker callbacks, each set by the WebView callback that asked for a file and cleared
	 * once it has been answered.
	 */
	private ValueCallback<Uri> uploadFile;
	private ValueCallback<Uri[]> uploadFiles;

	private void openFileChooseProcess() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		startActivityForResult(Intent.createChooser(i, "选择上传图片"),
				FILE_CHOOSER_RESULT_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// On success for request 1003, each waiting callback gets data.getData(), or null when
		// data is null; the array form wraps that single Uri. A cancel answers both with null
		// whatever the request code. Any other result code leaves the callbacks pending.
		if (resultCode == RESULT_OK) {
			if (requestCode == FILE_CHOOSER_RESULT_CODE) {
				if (null != uploadFile) {
					Uri result = data == null || resultCode != RESULT_OK ? null
							: data.getData();
					uploadFile.onReceiveValue(result);
					uploadFile = null;
				}
				if (null != uploadFiles) {
					Uri result = data == null || resultCode != RESULT_OK ? null
							: data.getData();
					uploadFiles.onReceiveValue(new Uri[] { result });
					uploadFiles = null;
				}
			}
		} else if (resultCode == RESULT_CANCELED) {
			if (null != uploadFile) {
				uploadFile.onReceiveValue(null);
				uploadFile = null;
			}
			if (null != uploadFiles) {
				uploadFiles.onReceiveValue(null);
				uploadFiles = null;
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only http and https links from a new intent are loaded into the existing WebView; other
		// schemes are ignored.
		if (intent != null && mWebView != null && intent.getData() != null) {
			Uri data = intent.getData();
			String scheme = data.getScheme();
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				mWebView.loadUrl(data.toString());
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// The server check runs on a new thread each time the activity starts, so the main thread
		// never waits on FindYouHttpPost.get.
		new Thread() {
			public void run() {
				try {
					int verCode = self.getPackageManager().getPackageInfo(
							self.getPackageName(), 0).versionCode;
					JSONObject result = FindYouHttpPost.get(Constant.APP_SERVER_URL);
					if (result != null) {
						String strChannel = result.optString("channel");
						if (!T.isBlank(strChannel)) {
							T.putSP(self, "CHANNEL", "channel", strChannel);
						}
						// The ad flag is stored as "true" only when the server sends "true" and
						// the installed versionCode differs from noAD. For example, with
						// versionCode 7 and noAD 7 it is stored as "false". Any other non-blank
						// value stores "false", and a blank value leaves the stored flag
						// unchanged.
						String strNoAD = result.optString("noadvalue");
						int noAD = T.intValue(strNoAD, 0);
						String strAD = result.optString("ad");
						if (!T.isBlank(strAD)) {
							if ("true".equals(strAD)) {
								if (verCode == noAD) {
									T.putSP(self, "AD", "ad", "false");
								} else {
									T.putSP(self, "AD", "ad", "true");
								}
							} else {
								T.putSP(self, "AD", "ad", "false");
							}
						}

						String cpu_url = result.optString("cpu_url");
						if (!T.isBlank(cpu_url)) {
							T.putSP(self, "CPU_URL", "cpu_url", cpu_url);
						}
						final String w_version = result.optString("value");
						final String versionName = result.optString("versionName");
	                   // The update dialog is built only when the server's value exceeds the
	                   // installed versionCode.
	                   if (T.intValue(w_version, 0) > verCode) {
	           			// Gives this worker thread a message loop so the dialog can be created and
	           			// shown from it. Looper.loop below blocks the thread until the dismiss
	           			// listener quits that loop.
	           			Looper.prepare();
	           			final String content = getString(R.string.dialog_msg_updateapp)
	       				+ getString(R.string.dialog_msg_updateapp_version_name) + versionName;
	           		new MDDialog.Builder(self).setContentView(R.layout.dialog_update).setTitle("更新提示")
					.setIcon(R.mipmap.update).setContentViewOperator(new MDDialog.ContentViewOperator() {
						@Override
						public void operate(Dialog dialog, View contentView) {
							TextView txtContent = contentView.findViewById(R.id.dialog_update_txt);
							txtContent.setText(content);
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface d) {
									Looper.myLooper().quit();
								}
							});
						}

					}).setNegativeButton("网页更新", new View.OnClickListener() {
						// The plain click listeners do nothing; the multi-click listeners below
						// dismiss the dialog and act.
						@Override
						public void onClick(View v) {
						}
					}).setPositiveButton("市场更新", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).setNegativeButtonMultiListener(new OnMultiClickListener() {

						@Override
						public void onClick(Dialog dialog, View clickedButton,
								View contentView) {
							// The web update opens the channel value received from the server as a
							// URL.
							dialog.dismiss();
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strChannel));
							self.startActivity(i);
						}
					}).setPositiveButtonMultiListener(new OnMultiClickListener() {

						@Override
						public void onClick(Dialog dialog, View clickedButton,
								View contentView) {
							dialog.dismiss();
							try {

								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								// Opens this package's market details page through a chooser. If
								// starting it throws, a dialog_msg_installmarket toast is shown
								// instead.
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
								intent.setData(Uri.parse("market://details?id="
										+ self.getPackageName()));
								Intent chooser = Intent.createChooser(intent,
										self.getString(R.string.dialog_msg_download_market));
								self.startActivity(chooser);
							} catch (Exception e) {
								Toast.makeText(
										self,
										self.getResources().getString(
												R.string.dialog_msg_installmarket),
										Toast.LENGTH_LONG).show();
							}
						}
					}).setPrimaryTextColor(0xff3ed2c4).setWidthMaxDp(600).setShowTitle(true).setShowButtons(true).create().show();
	           			Looper.loop();
	        	   }
	              }
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
			}		
		}.start();
	}
	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// WebView.destroy is posted to run after the zoom controls timeout rather than
			// immediately, using a handler created on the main thread during onDestroy.
			long delayed = ViewConfiguration.getZoomControlsTimeout();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mWebView.destroy();
				}
			}, delayed);
		}
		super.onDestroy();
	}

	public static void genInterAd(Context context) {


		// Returns without loading anything when T.getSP yields "false" here; onStart writes the
		// same "AD" and "ad" keys through T.putSP.
		String ad = T.getSP(context, "AD", "ad",
				"true");
		if (ad.equals("false")) {
			return;
		}
				InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(Constant.VIVO_INTER_SID);

				// 设置透传参数
				BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
				builder.setBackUrlInfo(backUrlInfo);
				// context is cast to Activity, so callers must pass one. The ad loads at once and
				// shows itself from onAdReady, so no caller needs to call showAd.
				mVivoInterstitialAd = new VivoInterstitialAd((Activity) context, builder.build(), new IAdListener() {
				        @Override
				        public void onAdReady() {
				            if(null != mVivoInterstitialAd){
				                mVivoInterstitialAd.showAd();
				            }
				           
				        }

				        @Override
				        public void onAdClick() {
				           
				        }

				        @Override
				        public void onAdFailed(VivoAdError vivoAdError) {
				          
				        	 Log.i("TAG1", "onAdFailed:"+vivoAdError.toString());
				        }

				        @Override
				        public void onAdShow() {
				           
				        }

				        @Override
				        public void onAdClosed() {
				          
				        }
				});
				mVivoInterstitialAd.load();	
	
	}
	

	
	/**
	 * Reached through handler message 3, which comes from the page's loadInterAD call. Each call
	 * replaces the static ad objects and starts a fresh load, and the ad shows as soon as
	 * onAdReady fires.
	 */
	public static void genInterVideoAd(final Context context) {

		String ad = T.getSP(context, "AD", "ad",
				"true");
		if (ad.equals("false")) {
			return;
		}		
			     AdParams.Builder builder = new AdParams.Builder(Constant.VIVO_INTER_VIDEO_SID);
			     // 设置透传参数
			     builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
		        videoAdParams = builder.build();
		        
		         vivoInterstitialVideoAd = new UnifiedVivoInterstitialAd((Activity) context,new UnifiedVivoInterstitialAdListener() {
	
					@Override
					public void onAdReady() {
		            	Log.i("TAG1", "videoad is load");
						// The flag is set just before the test, so whether the ad shows depends
						// only on the ad object existing.
						Home.videoAdIsLoad = true;
						if (null != vivoInterstitialVideoAd&&Home.videoAdIsLoad) {
							vivoInterstitialVideoAd.showVideoAd((Activity) context);
						}
						
					}

					@Override
					public void onAdClick() {
						
					}

					@Override
					public void onAdClose() {
						
						
					}

					@Override
					public void onAdFailed(com.vivo.mobilead.unified.base.VivoAdError adError) {
						Log.i("TAG1", "onVideoError:"+adError.getCode()+"  "+adError.toString());
						
					}


					@Override
					public void onAdShow() {
						
					}
	
	
		        },videoAdParams);
	
		         // The media callbacks only log video errors; other playback events are ignored.
		         vivoInterstitialVideoAd.setMediaListener(new MediaListener() {
	
						@Override
						public void onVideoStart() {
							
						}
	
						@Override
						public void onVideoPause() {
							
						}
	
						@Override
						public void onVideoError(com.vivo.mobilead.unified.base.VivoAdError adError) {
							Log.i("TAG1", "onVideoError:"+adError.getCode()+"  "+adError.toString());
							
						}
	
						@Override
						public void onVideoPlay() {
							
						}
	
						@Override
						public void onVideoCompletion() {
							
						}
	
		         });

		         vivoInterstitialVideoAd.loadVideoAd(); 

	}

}
