/*
 * Hosts an editor for a long post that mixes text with inline pictures, and shares the post as a
 * rendered image. Pictures come from the camera or gallery through one chooser; onActivityResult
 * turns the returned Uri into a file path and inserts an img tag. Every pass of the text through
 * HTML uses imgGetter, which scales each picture to a width chosen by bDisplay: the screen width,
 * or CwbUtil.WIDTH while getCwbText renders for export. The share dialog can post to Weibo through
 * the SDK, save the image, open a preview fragment, or use the system share sheet. When no valid
 * token is stored, the Weibo post first needs SSO sign-in, and mbSso routes that sign-in's
 * activity result to the SSO handler.
 */
package com.valtadex.cwb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class cwb extends Activity {
	/**
	 * Created anew for each sign-in started from the share dialog; onActivityResult forwards to it
	 * only while mbSso is set.
	 */
	private SsoHandler mSsoHandler;
    protected boolean mbSso;
    /**
     * Read from stored preferences at creation and again before each Weibo share, and replaced by
     * the token built in AuthDialogListener.onComplete.
     */
    Oauth2AccessToken mAccessToken;
    Weibo mWeibo;
    CwbUtil util;
    EditText myEdit;
    /**
     * Read by imgGetter at the moment each picture is decoded; getCwbText sets it false only for
     * the length of one synchronous re-render.
     */
    boolean bDisplay;
    /**
     * Turns an img src, which is a local file path, into a drawable scaled to the chosen width;
     * null or undecodable paths give a null drawable.
     */
    Html.ImageGetter imgGetter;
    Bitmap bmp;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
		// Used for rendering the post to a bitmap and for saving it to storage in the share
		// actions.
		util = new CwbUtil(this);
		// The entry fragment fills the main container; doPreview later swaps it for the preview
		// and keeps it on the back stack.
		Entrance fragment1 = new Entrance();
	    getFragmentManager().beginTransaction()
	            .replace(R.id.activity_main, fragment1).commit();
	    
		mbSso = false;
        mAccessToken = com.weibo.sdk.android.util.AccessTokenKeeper.readAccessToken(this);
        // Needed only for SSO sign-in: the handler built in OnClickShare takes this instance along
        // with its redirect Uri and scope list.
        mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read");
        
        bDisplay = true;
        imgGetter = new Html.ImageGetter() {
            @Override 
            public Drawable getDrawable(String source) {
            	Drawable drawable = null;
            	
                if(source == null)
                	return drawable;            	
            	    
                // Screen width in pixels, used as the target width when rendering for display.
                Display currentDisplay = getWindowManager().getDefaultDisplay();
                Point pt = new Point(0, 0);
                currentDisplay.getSize(pt);                
                // Full screen width on display, fixed width when rendering for export
                int x = bDisplay ? pt.x: CwbUtil.WIDTH;

                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options(); 
                // The first decode reads only the image dimensions into outWidth and outHeight and
                // allocates no pixels.
                bmpFactoryOptions.inJustDecodeBounds = true;     
                Bitmap bmp = BitmapFactory.decodeFile(source, bmpFactoryOptions);

                // Example: a 3000-pixel-wide photo on a 1080-pixel screen gives ceil(2.78) = 3;
                // the decoder rounds sample sizes down to a power of two, so it decodes at 1500
                // wide. A 500-wide image gives 1 and is decoded at full size. If the file cannot
                // be read, outWidth is -1, the ratio is 0, and a size of 1 or less is treated as
                // 1.
                int widthRatio = (int)Math.ceil(bmpFactoryOptions.outWidth / (float)x); 
                bmpFactoryOptions.inSampleSize = widthRatio;
                bmpFactoryOptions.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeFile(source, bmpFactoryOptions);

                // A failed second decode leaves the drawable null, so the span keeps no picture.
                if(bmp != null) {                                        
                	drawable = new BitmapDrawable(getResources(), bmp);                    
                }

                if(drawable == null)
                	return drawable;
                
                // Set the drawable's bounds to draw into 
                drawable.setBounds(0, 0, 
                		x, drawable.getIntrinsicHeight() * x / drawable.getIntrinsicWidth());

                return drawable;
            }
        };
	}

	static final int PIC_SELECT = 0;
	/**
	 * The chooser is started with this code for camera and gallery alike, so onActivityResult must
	 * tell the two sources apart by the returned intent.
	 */
	static final int CAMERA_RESULT=1;

	public void OnClickPic(View view)
	{
	    // Determine Uri of camera image to save.
		outputFileUri = CwbUtil.getOutputMediaFileUri(2, this, "camera.data");  
		    
		List<Intent> cameraIntents = new ArrayList<Intent>();
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		PackageManager packageManager = getPackageManager();  
		// Each activity that can capture gets its own explicit intent carrying EXTRA_OUTPUT, so
		// whichever camera is picked writes its photo to outputFileUri.
		List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		for (ResolveInfo res : listCam) 
		{  
			final String packageName = res.activityInfo.packageName; 
			Intent intent = new Intent(captureIntent);  
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));  
			intent.setPackage(packageName);  	
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri); 
			cameraIntents.add(intent);  
		}  

		Intent galleryIntent = new Intent();  
		galleryIntent.setType("image/*");  
		galleryIntent.setAction(Intent.ACTION_GET_CONTENT);  

		Intent chooserIntent = Intent.createChooser(galleryIntent, "选择图片"); 
		// The camera intents are shown as extra entries next to the gallery picker in the one
		// chooser.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
		startActivityForResult(chooserIntent, CAMERA_RESULT);		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_clear:
            	// The button set as positive has no listener and only closes the dialog; clearing
            	// the editor happens on the negative button.
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要清空内容？")
                       .setPositiveButton("取消", null)
                       .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                               myEdit.setText(null);
                           }
                       }).show();
                break;
            case R.id.action_about:
                	Intent about_intent = new Intent(cwb.this, About.class);
                	startActivity(about_intent);               
                break;
            default:
                break;
        }
        // Returns false for every item, including the two handled above.
        return false;
    }
	
    public String getRealPathFromURI(Uri contentUri) {
        // No Uri, no cursor or no file path gives null, and no picture is inserted.
        if (contentUri == null) return null;
        // The camera's photo comes back as a file Uri, which holds its path already.
        if ("file".equals(contentUri.getScheme())) return contentUri.getPath();
        // Content Uris are looked up in the media provider's file-path column, and only the first
        // row is read; a provider without that column gives null.
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return path;
    }
    
	private Uri outputFileUri;
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
     super.onActivityResult(requestCode, resultCode, data);
     // Cancelled or failed picture results are ignored; SSO gets its result whatever it is.
     if (resultCode == RESULT_OK || mbSso) 
     {
         // The flag is set only when SSO authorization starts, and is cleared before forwarding (or
         // when sign-in fails with no result) so later picture results are not sent to the SSO handler.
         if(mbSso && mSsoHandler != null) {
           	Log.d("长微博手机版","mSsoHandler.authorizeCallBack--------------------");
           	mbSso = false;
          	mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
         } 
         else {
			 // Stays null for any other request code, so getRealPathFromURI returns null and
			 // nothing is inserted.
			 Uri uri = null;
		     if (requestCode == CAMERA_RESULT) {
		    	 // No intent at all counts as a camera result, since a camera writing to
		    	 // EXTRA_OUTPUT may return none; an intent with no action counts as a gallery
		    	 // pick, whose Uri is in getData; an intent whose action is the capture action
		    	 // counts as camera again.
		    	 boolean isCamera = (data == null ? true : data.getAction() == null ? false : 
		    		 data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE));    	   
		    	 
		    	 if(isCamera) {
		    		uri = outputFileUri;
		     	 } else   
		    		uri = (data == null ? null : data.getData());
		     
		     }
		     
		     String path = getRealPathFromURI(uri);
		     if (path == null) return;
		     // The picture goes in at the start of the current selection.
		     int index = myEdit.getSelectionStart();
		     Editable editable = myEdit.getText();
		     
		     // Put the image on its own line
		     if(index == 0 || '\n' != editable.charAt(index - 1)) {
		    	 editable.insert(index, "\n");
		    	 index ++;
		     }

		     // Parsed without an image getter, the tag becomes a single placeholder character
		     // carrying an image span, so sel lands just after it.
		     Spanned str = Html.fromHtml("<img src=\"" + path + "\"/>");
		     int sel = index + str.length();
		     editable.insert(index, str); 
		     // A newline follows the picture, and the post-increment leaves the cursor after that
		     // newline.
		     editable.insert(sel++, "\n");
		     
		     // The HTML round trip re-parses every img in the post through imgGetter, so the new
		     // picture and older ones get real drawables at screen width.
		     String ht = Html.toHtml(editable);		     
        	 Spanned tx = Html.fromHtml(ht, imgGetter, null);
		     myEdit.setText(tx);

		     // The round trip need not keep the text length, so the cursor is clamped to the new
		     // end.
		     if(sel > myEdit.length()) 
		    	 sel = myEdit.length();
		     myEdit.setSelection(sel);		     
         }
     }
    }
    
	public void doPreview() 
	{		
		Preview fragment1 = new Preview();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		// Replace whatever is in the fragment_container view with this fragment,
		// and add the transaction to the back stack
		transaction.replace(R.id.activity_main, fragment1);
		// Putting the transaction on the back stack lets Back return to the editor fragment.
		transaction.addToBackStack(null);

		// Commit the transaction
		transaction.commit();
	}

	public void OnClickShare(final View view) 
	{		
		// A row's position is the which value the click listener branches on, so the order of
		// imgIds and of the share string array has to match these branches.
		BaseAdapter ListAdapter = new ListItemAdapter(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogSlideAnim);
        builder.setTitle("分享");
        builder.setAdapter(ListAdapter, new DialogInterface.OnClickListener()
        {
             public void onClick(DialogInterface dialog, int which) {
            	 if(which == 2) {
            		 doPreview();
            	 } else if(which == 1) {
        			// The post is re-rendered at export width by getCwbText before being saved as
        			// an image.
        			Uri uri = util.SaveImageToSdcard(getCwbText());
        	        Toast.makeText(cwb.this, "success saved to " + uri.getPath(), Toast.LENGTH_LONG).show();                     		 
            	 } else if(which == 0) {
                     // Read again here so that a token stored by an earlier sign-in is used and
                     // sign-in is skipped.
                     mAccessToken = com.weibo.sdk.android.util.AccessTokenKeeper.readAccessToken(cwb.this);
                     if(mAccessToken.isSessionValid() ) {
                    	RequestMessage rq = new RequestMessage();
                    	// Only the text and image flags are read by the request builders; the
                    	// other four are passed along unused.
                    	rq.reqMsg(true, true, false, false, false, false);                            	 
                     } else {
                         // Set before authorize so that the result coming back through
                         // onActivityResult reaches mSsoHandler and not the picture code.
                         mbSso = true;                    	 
                         mSsoHandler = new SsoHandler(cwb.this, mWeibo);
                         mSsoHandler.authorize(new AuthDialogListener(), null);                            	 
                     }            	 
            	 } else if(which == 3) {
            		Intent it = new Intent(Intent.ACTION_SEND);
            		it.setType("image/*");
            		// The rendered image is saved to a fixed file name and attached as the stream,
            		// with a fixed caption as the text.
            		Uri uri = util.SaveImageToSdcard(getCwbText(), "share.jpg");
            		it.putExtra(Intent.EXTRA_TEXT, "全文见图，分享自@示例应用 Android 客户端");
            		it.putExtra(Intent.EXTRA_STREAM, uri );
            		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		startActivity(Intent.createChooser(it, "分享"));
            	 } else {
            		Log.e("选择照片", "Error");
            	 }
              }
        });

        AlertDialog ad = builder.create();
        ad.show();

	}
	
  	/**
  	 * Builds the rows of the share dialog: the count comes from imgIds, and each row's label is
  	 * taken from the share string array at the same position, so that array needs at least four
  	 * entries.
  	 */
  	class ListItemAdapter extends BaseAdapter {
		Context context;
		private int[] imgIds = 
		{
				R.drawable.share_icon1,
				R.drawable.share_icon2,
				R.drawable.share_icon3,
				R.drawable.football
		};

		public ListItemAdapter(Context context) {
			this.context = context;
		}


		@Override
		public int getCount() {
			return imgIds.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			// A new TextView is built for every call, and contentView is never reused.
			TextView textView  = new TextView(context);
			String text = context.getResources().getStringArray(R.array.share)[position];
			textView.setText(text);
			textView.setTextSize(15);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	        textView.setLayoutParams(layoutParams);
	        textView.setGravity(Gravity.CENTER_VERTICAL);
	        textView.setMinHeight(65);
	        textView.setTextColor(Color.BLACK);
	        // The icon sits to the left of the label, with 15 pixels of padding between them.
	        textView.setCompoundDrawablesWithIntrinsicBounds(imgIds[position], 0, 0, 0);
	        textView.setPadding(15, 0, 15, 0);
	        textView.setCompoundDrawablePadding(15);
	        return textView;
		}

	}
  	
  	Editable getCwbText() {
    	// The flag must be false while fromHtml runs, because imgGetter reads it as each picture
    	// is decoded and then scales the picture to CwbUtil.WIDTH.
    	bDisplay = false;
		String ht = Html.toHtml(myEdit.getText());		     
		Spanned tx = Html.fromHtml(ht, imgGetter, null);
		// Restored at once so that later on-screen renders go back to the screen width.
		bDisplay = true;
		return (Editable) tx;
  	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
     super.onSaveInstanceState(outState);
     // The editor is made anew on restore, so the post goes along as HTML, pictures included.
     outState.putString("cwbText", Html.toHtml(myEdit.getText()));
     if (outputFileUri != null) {
     outState.putString("cameraImageUri", outputFileUri.toString());
     }
    }
    
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
     super.onRestoreInstanceState(savedInstanceState);
     // Parsed without an image getter, pictures come back as placeholders; onResume runs after
     // this and re-renders them through imgGetter.
     myEdit.setText(Html.fromHtml(savedInstanceState.getString("cwbText")));
     if (savedInstanceState.containsKey("cameraImageUri")) {
     // Lets a camera photo that arrives after recreation still be found at the saved location.
     outputFileUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
     }
    }  	

    /**
     * Receives the SSO sign-in result; a valid token is stored and the Weibo share starts right
     * away, while an invalid one ends with only a log line.
     */
    public class AuthDialogListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            // The expiry is passed as the string from the bundle, and the token's own session
            // check decides whether it counts as valid.
            mAccessToken = new Oauth2AccessToken(token, expires_in);
            if (mAccessToken.isSessionValid()) {
                String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(mAccessToken
                        .getExpiresTime()));
                // Storing the token lets later shares pass the session check in OnClickShare and
                // skip sign-in.
                com.weibo.sdk.android.util.AccessTokenKeeper.keepAccessToken(cwb.this, mAccessToken);
                Toast.makeText(cwb.this,
                        "授权成功！", Toast.LENGTH_LONG).show();
			    RequestMessage rq = new RequestMessage();
			    rq.reqMsg(true, true, false, false, false, false);   
                             
            }
            Log.d("长微博手机版","entry end onComplete--------------------");
        }

        @Override
        public void onError(WeiboDialogError e) {
            Toast.makeText(cwb.this,
                    "授权失败 : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            mbSso = false;
            Toast.makeText(cwb.this,
                    "授权异常 : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
	
    /**
     * Re-renders the post through imgGetter each time the activity comes to the front, so pictures
     * restored as placeholders get real drawables, then moves the cursor to the end.
     */
    protected void onResume() {
  	  String ht = Html.toHtml(myEdit.getText());		     
  	  Spanned tx = Html.fromHtml(ht, imgGetter, null);
 	  myEdit.setText(tx);
 	  myEdit.setSelection(myEdit.length());
 	  
      super.onResume();
      // The analytics session opened here is closed in onPause.
      MobclickAgent.onResume(this);
    }
    
    protected void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
    }

    public void OnClickBack(View view)
    {

    }
	/**
	 * Each instance creates its own SDK handle, registers this object as the response listener,
	 * and registers the app; reqMsg then picks the multi-message or single-message request by the
	 * version the installed client reports.
	 */
	public class RequestMessage implements IWeiboHandler.Response {
		
		IWeiboAPI weiboAPI = null;
		public RequestMessage() {
			// 在类的构造函数中创建IWeiboAPI实例
		    weiboAPI = WeiboSDK.createWeiboAPI(cwb.this, "YOUR_WEIBO_APP_KEY");
		    weiboAPI.responseListener(getIntent(), this);
		    // 将应用注册到微博客户端app
		    weiboAPI.registerApp(); 

		}

	    @Override
	    public void onResponse(BaseResponse baseResp) {
	        // Codes 0, 1 and 2 each show their own toast, the third adding the SDK error message;
	        // any other code shows nothing.
	        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(cwb.this, "成功！！", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(cwb.this, "用户取消！！", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(cwb.this, baseResp.errMsg +":失败！！", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
	        }
	    }
	    
	    protected void reqMsg(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVedio, boolean hasVoice) {
	        // 判断是否支持微博客户端
	        if (weiboAPI.isWeiboAppSupportAPI()) {
	            // 获取微博客户端支持的SDK api版本
	            int supportApi = weiboAPI.getWeiboAppSupportAPI();
	            if (supportApi >= 10351) {
	                // 客户端支持多条消息时，启动请求多条消息的分享
	                reqMultiMsg(hasText, hasImage, hasWebpage, hasMusic, hasVedio, hasVoice);
	            } else {
	                // 否则启动请求单条消息的分享
	                reqSingleMsg(hasText, hasImage, hasWebpage, hasMusic, hasVedio, hasVoice);
	            }
	        } else {
	        	Toast.makeText(cwb.this, "当前微博版本不支持SDK分享,请安装新浪微博官方客户端", Toast.LENGTH_SHORT).show();
	        }
	    }

	    /**
	     * 请求多条消息
	     */
	    private void reqMultiMsg(boolean hasText, boolean hasImage, boolean hasWebpage, 
	            boolean hasMusic, boolean hasVedio, boolean hasVoice) {
	        // 初始化微博的分享消息
	        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	        // The multi-message request can carry the caption and the image together.
	        if (hasText) {
	            weiboMessage.textObject = getTextObj();
	        }
	        if (hasImage) {
	            weiboMessage.imageObject = getImageObj();
	        }
	        
	        // 用transaction唯一标识一个请求
	        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	        request.transaction = String.valueOf(System.currentTimeMillis());
	        request.multiMessage = weiboMessage;

	        // 发送请求消息到微博，唤起微博分享界面
	        weiboAPI.sendRequest(cwb.this, request);
	    }

	    /**
	     * 请求单条消息
	     */
	    private void reqSingleMsg(boolean hasText, boolean hasImage, boolean hasWebpage, 
	            boolean hasMusic, boolean hasVedio, boolean hasVoice) {
	        // 初始化微博的分享消息
	        WeiboMessage weiboMessage = new WeiboMessage();
	        // A single message holds one media object, so when both flags are set the image
	        // replaces the text; with reqMsg(true, true, ...) only the image is sent.
	        if (hasText) {
	            weiboMessage.mediaObject = getTextObj();
	        }
	        if (hasImage) {
	            weiboMessage.mediaObject = getImageObj();
	        }
	        
	        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
	        request.transaction = String.valueOf(System.currentTimeMillis());
	        request.message = weiboMessage;
	        weiboAPI.sendRequest(cwb.this, request);
	    }
	    
	    /**
	     * 创建文本消息对象
	     */
	    private TextObject getTextObj() {
	        TextObject textObject = new TextObject();
	        textObject.text = "全文见图，分享自@示例应用 Android 客户端";
	        return textObject;
	    }
	    
	    /**
	     * 创建图片消息对象
	     */
	    private ImageObject getImageObj() {
	        //获取微博图片消息对象
        	ImageObject imageObject = new ImageObject();
        	// The post is rendered at export width by getCwbText and then drawn to a bitmap, which
        	// becomes the image of the message.
        	imageObject.setImageObject(util.TextToBmp(getCwbText()));
	        return imageObject;
	    }	    
	}
    
}
