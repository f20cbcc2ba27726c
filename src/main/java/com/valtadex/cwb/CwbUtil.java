package com.valtadex.cwb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CwbUtil {
	// Pictures in the text are scaled to this export width by cwb.getCwbText.
	static final int WIDTH = 620;
	static final int MARGIN = 20;
	Context context;

	public CwbUtil(Context context) {
		this.context = context;
	}

	// The file Uri of name in the app's own pictures folder on external storage, which needs no
	// permission; type is not used.
	public static Uri getOutputMediaFileUri(int type, Context context, String name) {
		return Uri.fromFile(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name));
	}

	// Lays the text out at the export width and draws it, pictures included, on one white bitmap.
	public Bitmap TextToBmp(Editable text) {
		TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(28);
		StaticLayout layout = new StaticLayout(text, paint, WIDTH, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
		Bitmap bmp = Bitmap.createBitmap(WIDTH + 2 * MARGIN, layout.getHeight() + 2 * MARGIN, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		canvas.translate(MARGIN, MARGIN);
		layout.draw(canvas);
		return bmp;
	}

	public Uri SaveImageToSdcard(Editable text) {
		return SaveImageToSdcard(text, "cwb_" + System.currentTimeMillis() + ".jpg");
	}

	public Uri SaveImageToSdcard(Editable text, String name) {
		Uri uri = getOutputMediaFileUri(2, context, name);
		try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
			TextToBmp(text).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return uri;
	}
}
