/*
 * Drives the cwb activity under Robolectric through its editor, menu and share list, checking
 * pictures inserted from gallery and camera, the saved, previewed and shared long image, and Weibo
 * sign-in and posting. Before each test, start builds a fresh activity. Tests then act through
 * click, which clicks the first view showing a text, and shareRow, which opens the share dialog
 * and picks a row. Both idle the main looper so that posted work has run before the asserts.
 * Picture files and the Weibo client package are made on the spot with picture and installClient,
 * and the kept token is read back through AccessTokenKeeper.
 */
package com.valtadex.cwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.WeiboSDK;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.util.AccessTokenKeeper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CwbTest {
	/**
	 * The text cwb sends with the image, whatever the editor holds: the share tests compare the
	 * sent text to this even when the editor holds something else.
	 */
	static final String TEXT = "全文见图，分享自@示例应用 Android 客户端";
	/**
	 * Kept so that tests can pause, resume or recreate the activity; after a recreate, activity
	 * must be read from it again because the instance is new.
	 */
	ActivityController<cwb> controller;
	cwb activity;

	@Before
	public void start() {
		// setup runs create, start and resume and makes the window visible, so the editor view
		// exists before any test acts.
		controller = Robolectric.buildActivity(cwb.class).setup();
		activity = controller.get();
	}

	/**
	 * Matches views whose text contains the given text and clicks the first one; an empty match
	 * list makes get(0) throw and fails the test.
	 */
	void click(String text) {
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
		// Runs whatever the click posted, such as showing a dialog or starting an activity, before
		// the caller looks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Row numbers follow the order checked in shareListShowsFourRowsWithIcons: 0 Weibo, 1 save, 2
	 * preview, 3 other apps.
	 */
	AlertDialog shareRow(int row) {
		click("分享");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(row);
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	static void picture(String path) throws Exception {
		// At 1240 by 620 the picture is twice the export width of 620, so the test can see it
		// scaled to the screen width when inserted.
		Bitmap bmp = Bitmap.createBitmap(1240, 620, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(path)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Installing under the client's package name again with another versionCode lets one test
	 * switch between the clients with versions 10351 and 10350.
	 */
	void installClient(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = WeiboSDK.CLIENT;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = WeiboSDK.CLIENT;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void opensOnTheEditor() throws Exception {
		// Entrance hands its EditText to myEdit when its view is made, so the field and the
		// laid-out view are the same object.
		assertSame(activity.findViewById(R.id.edit), activity.myEdit);
		assertNotNull(activity.getActionBar());
		View decor = activity.getWindow().getDecorView();
		// Draws the whole window and writes it to target/cwb.png as a picture of the opening
		// screen.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/cwb.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void textSurvivesPauseAndResume() {
		activity.myEdit.setText("第一行\n第二行");
		controller.pause().resume();
		// trim allows whitespace around the restored text; the next line expects the cursor at the
		// end of the text.
		assertEquals("第一行\n第二行", activity.myEdit.getText().toString().trim());
		assertEquals(activity.myEdit.length(), activity.myEdit.getSelectionEnd());
	}

	@Test
	public void picturesGoOnTheirOwnLine() throws Exception {
		activity.myEdit.setText("文字");
		// The cursor sits after the two characters, so every picture is inserted after them.
		activity.myEdit.setSelection(2);
		String gallery = new File(activity.getCacheDir(), "gallery.png").getPath();
		picture(gallery);
		// A gallery pick returns this content Uri; its cursor's _data column gives the file path
		// the activity reads.
		Uri content = Uri.parse("content://gallery/images/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList("_data"));
		cursor.setResults(new Object[][] {{gallery}});
		shadowOf(activity.getContentResolver()).setCursor(content, cursor);
		// The camera result is read from camera.data in the app's pictures folder, so that file is
		// written before any camera result arrives.
		picture(CwbUtil.getOutputMediaFileUri(2, activity, "camera.data").getPath());

		// A sign-in that ends with no client, or is cancelled, leaves the next picture to the editor.
		shareRow(0);
		ShadowActivity shadow = shadowOf(activity);
		click("插入图片");
		// A result with data carries the picked gallery Uri; this makes the first picture.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(content));
		installClient(10351);
		shareRow(0);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		click("插入图片");
		// An OK result with no intent at all still inserts a picture: it is the second of the
		// three counted below.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		// The post and the camera's output Uri outlive the activity being made anew meanwhile.
		click("插入图片");
		// The activity is built anew while the camera is pending, and the third picture must still
		// arrive in it.
		controller.recreate();
		activity = controller.get();
		// Calls onActivityResult directly with the camera request code and no data, without a
		// started activity to answer.
		shadowOf(activity).callOnActivityResult(cwb.CAMERA_RESULT, Activity.RESULT_OK, null);

		Editable text = activity.myEdit.getText();
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		// Three pictures: the gallery pick, the result with no intent, and the camera result after
		// the recreate.
		assertEquals(3, spans.length);
		Point screen = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(screen);
		for (ImageSpan span : spans) {
			// charAt at the span end needs a character after each picture, so a newline must
			// follow even the last one.
			assertEquals('\n', text.charAt(text.getSpanStart(span) - 1));
			assertEquals('\n', text.charAt(text.getSpanEnd(span)));
			// Each drawable is scaled to the screen width, whatever the width of the file.
			assertEquals(screen.x, span.getDrawable().getBounds().width());
		}
		assertTrue(text.toString().startsWith("文字\n"));

		// A pick with no Uri, no cursor or no file path inserts nothing.
		Uri document = Uri.parse("content://documents/image%3A7");
		// This cursor has only _display_name and no _data, so the document Uri gives no file path.
		cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList("_display_name"));
		cursor.setResults(new Object[][] {{"gallery.png"}});
		shadowOf(activity.getContentResolver()).setCursor(document, cursor);
		String before = text.toString();
		// In turn: no Uri, a Uri with no cursor set, and the document Uri without a path.
		for (Uri uri : new Uri[] {null, Uri.parse("content://none/7"), document})
			shadowOf(activity).callOnActivityResult(cwb.CAMERA_RESULT, Activity.RESULT_OK, new Intent().setData(uri));
		// before is a string copy taken earlier, so any inserted picture would show as a
		// difference.
		assertEquals(before, activity.myEdit.getText().toString());
	}

	@Test
	public void clearEmptiesOnlyAfterConfirm() {
		activity.myEdit.setText("正文");
		shadowOf(activity).clickMenuItem(R.id.action_clear);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button is labelled cancel, and clicking it must leave the text as it was.
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正文", activity.myEdit.getText().toString());
		shadowOf(activity).clickMenuItem(R.id.action_clear);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is labelled confirm, and only it clears the editor.
		assertEquals("确认", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", activity.myEdit.getText().toString());
	}

	@Test
	public void aboutOpensFromTheMenu() {
		shadowOf(activity).clickMenuItem(R.id.action_about);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(About.class.getName(), intent.getComponent().getClassName());
		// Building About from the started intent checks that the screen really opens.
		Robolectric.buildActivity(About.class, intent).setup();
	}

	@Test
	public void shareListShowsFourRowsWithIcons() {
		click("分享");
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		String[] rows = {"分享到新浪微博", "保存到SD卡", "预览", "分享到其他应用"};
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			assertEquals(rows[i], row.getText().toString());
			// Index 0 is the left drawable, the row's icon.
			assertNotNull(row.getCompoundDrawables()[0]);
		}
	}

	@Test
	public void saveWritesTheLongImage() {
		// Three lines here and one line below: a taller text gives a taller image.
		activity.myEdit.setText("一\n二\n三");
		shareRow(1);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast.startsWith("success saved to "));
		// The saved file's path is read from the toast, after its fixed prefix.
		Bitmap saved = BitmapFactory.decodeFile(toast.substring("success saved to ".length()));
		Bitmap drawn = activity.util.TextToBmp(activity.getCwbText());
		// The decoded JPEG must match the bitmap drawn now from the same text in both width and
		// height.
		assertEquals(drawn.getWidth(), saved.getWidth());
		assertEquals(drawn.getHeight(), saved.getHeight());
		activity.myEdit.setText("一");
		assertTrue(activity.util.TextToBmp(activity.getCwbText()).getHeight() < saved.getHeight());
	}

	@Test
	public void previewShowsTheImageAndBackReturns() {
		activity.myEdit.setText("预览的文字");
		// The preview row puts a Preview in the editor's place, and its image is drawn from the
		// same text.
		shareRow(2);
		ImageView image = activity.findViewById(R.id.preview);
		assertEquals(activity.util.TextToBmp(activity.getCwbText()).getHeight(),
				((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
		// What Activity.onBackPressed does first, which Robolectric's shadow of it skips.
		assertTrue(activity.getFragmentManager().popBackStackImmediate());
		// Popping the back stack makes Entrance's view again, which hands the new EditText to
		// myEdit.
		assertSame(activity.findViewById(R.id.edit), activity.myEdit);
		assertEquals("预览的文字", activity.myEdit.getText().toString());
	}

	@Test
	public void shareToOtherAppsSendsTheImage() {
		activity.myEdit.setText("分享");
		shareRow(3);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent, which carries the fixed text and the image
		// file's Uri.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(stream.getPath().endsWith("/share.jpg"));
		// share.jpg must already be written and decodable when the chooser starts.
		assertNotNull(BitmapFactory.decodeFile(stream.getPath()));
	}

	@Test
	public void postsToWeiboWithAValidToken() {
		activity.myEdit.setText("微博");
		// A token valid for 3600 seconds lets the post go out without a sign-in.
		AccessTokenKeeper.keepAccessToken(activity, new Oauth2AccessToken("token", "3600"));
		installClient(10351);
		shareRow(0);
		Intent post = shadowOf(activity).getNextStartedActivity();
		// With version 10351 the post reaches the client's package with both text and image.
		assertEquals(WeiboSDK.CLIENT, post.getPackage());
		assertEquals(TEXT, post.getStringExtra("text"));
		Bitmap image = post.getParcelableExtra("image");
		assertEquals(activity.util.TextToBmp(activity.getCwbText()).getHeight(), image.getHeight());

		// An older client takes one message: the image alone.
		installClient(10350);
		shareRow(0);
		post = shadowOf(activity).getNextStartedActivity();
		assertFalse(post.hasExtra("text"));
		assertNotNull(post.getParcelableExtra("image"));

		// With the client gone, the version check fails: a toast is shown and nothing is started.
		shadowOf(activity.getPackageManager()).removePackage(WeiboSDK.CLIENT);
		shareRow(0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("当前微博版本不支持SDK分享"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void signsInToWeiboThenPosts() {
		// With no client installed, sign-in ends at once with an exception, shown in a toast.
		shareRow(0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权异常 : "));

		installClient(10351);
		ShadowActivity shadow = shadowOf(activity);
		shareRow(0);
		// An error extra in an OK result is a failed sign-in: a toast is shown and no valid token
		// is kept.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("error", "denied"));
		assertEquals("授权失败 : denied", ShadowToast.getTextOfLatestToast());
		assertFalse(AccessTokenKeeper.readAccessToken(activity).isSessionValid());

		shareRow(0);
		Intent signIn = shadow.getNextStartedActivityForResult().intent;
		assertEquals(WeiboSDK.CLIENT, signIn.getPackage());
		// A token and its lifetime in an OK result complete the sign-in; the token is kept and the
		// post follows at once.
		shadow.receiveResult(signIn, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "token").putExtra("expires_in", "3600"));
		assertEquals("授权成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(AccessTokenKeeper.readAccessToken(activity).isSessionValid());
		assertEquals(TEXT, shadow.getNextStartedActivity().getStringExtra("text"));
	}

	@Test
	public void clientAnswerShowsAToast() {
		// The activity is started with the client's answer, error code 1, which is a cancel by the
		// user.
		Intent answer = new Intent(activity, cwb.class).putExtra(WeiboSDK.EXTRA_ERR_CODE, 1);
		activity = Robolectric.buildActivity(cwb.class, answer).setup().get();
		AccessTokenKeeper.keepAccessToken(activity, new Oauth2AccessToken("token", "3600"));
		installClient(10351);
		shareRow(0);
		// By the end of the post, that answer must have shown the cancel toast.
		assertTrue(ShadowToast.showedToast("用户取消！！"));
	}
}
