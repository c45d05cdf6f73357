/*
 * Collects a real name, an 18-character ID number and one photo, then uploads them as a multipart
 * form for identity verification. Tapping the image slot with no photo yet offers camera or
 * gallery; once a photo exists, it opens SourceImageActivity, which can report a deletion back.
 * onActivityResult decodes the chosen image at half size into the shared Constant.bimp, re-encodes
 * it as a small JPEG in the cache directory, and shows it. sub validates the fields and that file,
 * posts them, and on success returns result 2 to the caller, recycles the bitmap and deletes the
 * cache file.
 */
package com.quarebex.jerrypartner.activity.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

//身份认证页面
@SuppressWarnings("deprecation")
public class ApplyRzActivity extends BaseActivity {
private Button btn1;
private EditText edit_realname,edit_cardNum;
private ImageView image_pic;
/**
 * onActivityResult tests Constant.REQUEST_SOURCEIMAGE before these two codes, so a code equal to
 * it would be taken as the viewer's result.
 */
private static final int PHOTO_REQUEST_CAMERA = 1;
private static final int PHOTO_REQUEST_GALLERY = 2;
/**
 * The camera writes to this name in the external storage root, and onActivityResult reads back the
 * same path under the same storage check.
 */
private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
/**
 * Picked source image; non-null switches a tap on the image from opening the picker to opening the
 * viewer.
 */
private File tempFile;
/**
 * Compressed copy in the cache directory, sent as "myfile"; sub refuses to submit while it is
 * null.
 */
private File uploadfie;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.user_rz);
	Head head = new Head(this, "身份认证");
	head.initHead(true);
	initview();
}
/**
 * True only when external storage reports MEDIA_MOUNTED.
 */
private boolean hasSdcard() {
	return Environment.getExternalStorageState().equals(
		  Environment.MEDIA_MOUNTED);
	}
private void initview() {
	btn1 = (Button) findViewById(R.id.apply_way_btn1);
	edit_realname = (EditText) findViewById(R.id.edit_rz_realname);
	edit_cardNum = (EditText) findViewById(R.id.edit_card_num);
	image_pic = (ImageView) findViewById(R.id.apply_visited_pic);
	btn1.setOnClickListener(this);
	image_pic.setOnClickListener(this);
}
private void sub() {
	AjaxParams params = new AjaxParams();
	String realname = edit_realname.getText().toString().trim();
	String cardNum = edit_cardNum.getText().toString().trim();
	// Checks run in order, name, ID format, then photo; each failure shows its own toast and sends
	// nothing.
	if("".equals(realname))
	{
		Toast.makeText(getApplicationContext(), "请输入真实姓名", Toast.LENGTH_LONG).show();
	}
	else if(cardNum.matches("\\d{17}[\\dXx]"))
	{
		params.put("realname", realname);
		params.put("idcard", cardNum);
		if(uploadfie==null)
		{
			Toast.makeText(getApplicationContext(), "请添加图片", Toast.LENGTH_LONG).show();
		}
		else
		{
			try {
				// Putting a File can throw FileNotFoundException; it is caught below before the
				// dialog starts, so no request is sent.
				params.put("myfile", uploadfie);
				params.put("uid", Constant.user.getUid()+"");
				FinalHttp finalHttp = new FinalHttp();
				// 30-second timeout, allowing for the image upload.
				finalHttp.configTimeout(30000);
				ProUtil.startProdio(this, "提交中", "提交中...请稍后....");
				finalHttp.post("https://api.partner.example/user/user/personalAuth", params, new AjaxCallBack<Object>() {

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						ProUtil.dismisProdio();
						try {
							System.out.println("认证返回的结果"+t.toString());
							Gson gson = new Gson();
							JSONObject json = new JSONObject(t.toString());
							if (ResultUtil.dealResponse(ApplyRzActivity.this, json))
							{
								Intent i = new Intent();
								Bundle b = new Bundle();
								// The caller reads the Integer 2 under "result" with result code
								// Constant.RESPONSED_CUSTOMERRZ.
								b.putSerializable("result", 2);
								i.putExtras(b);
								setResult(Constant.RESPONSED_CUSTOMERRZ, i);
								Constant.bimp.recycle();
								uploadfie.delete();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						ProUtil.dismisProdio();
						Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
					}
					
				});
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	else
	{
		Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_LONG).show();
	}
}
private void take_photo() {
	// Item index 0 starts the camera and 1 the gallery; dismissing the dialog starts neither.
	new AlertDialog.Builder(this).setTitle("上傳頭像").setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
		
		public void onClick(DialogInterface dialog, int which) {
			System.out.println(which);
			switch (which) {
			case 0:
				camera();
				break;
			case 1:
				gallery();
				break;
			}
			
		}
	}).show();
}
public void camera() {
	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	if (hasSdcard()) {
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
				.fromFile(new File(Environment
						.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
	}
	startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
}
public void gallery() {
	// 激活系统图库，选择一张图片
	Intent intent = new Intent(Intent.ACTION_PICK);
	intent.setType("image/*");
	startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (requestCode == Constant.REQUEST_SOURCEIMAGE) {
		// The viewer's result is handled whatever its resultCode; only an explicit "del" flag
		// clears the photo and both file fields.
		boolean isDel = data != null && data.getExtras().getBoolean("del");
		if (isDel) {
			image_pic.setImageResource(R.drawable.icon_add);
			Constant.bimp.recycle();
			tempFile = null;
			uploadfie =null;
		}
	} else if (resultCode == RESULT_OK) {
		if (requestCode == PHOTO_REQUEST_CAMERA) {
			if (hasSdcard()) {
				tempFile = new File(Environment
						.getExternalStorageDirectory(), PHOTO_FILE_NAME);
			}
		}
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// Resolves the gallery Uri to a file path through the DATA column, reading the
				// first row.
				Cursor actualimagecursor = managedQuery(uri, proj, null,
						null, null);
				int actual_image_column_index = actualimagecursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				actualimagecursor.moveToFirst();
				String img_path = actualimagecursor
						.getString(actual_image_column_index);
				tempFile = new File(img_path);
			}
		}

		// Shared by both sources; any exception, such as a null tempFile or an I/O error, is
		// printed and leaves the displayed image unchanged.
		try {
			FileInputStream is = new FileInputStream(tempFile);
			// The previous bitmap is recycled before the shared field is replaced, so only one
			// decoded copy is held.
			if (Constant.bimp != null) {
				Constant.bimp.recycle();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// A sample size of 2 halves each side, so a 4000x3000 photo decodes to 2000x1500, a
			// quarter of the pixels.
			options.inSampleSize = 2;
			Constant.bimp = BitmapFactory.decodeStream(is, null,
					options);
			is.close();
			// Fixed name, so every new pick overwrites the file that sub will upload.
			uploadfie = new File(
					getCacheDir().getPath()
							+ "/rz.jpg");
			uploadfie.createNewFile();
			FileOutputStream fos = new FileOutputStream(uploadfie);
			// Quality 30 on the 0–100 scale shrinks the upload.
			Constant.bimp.compress(Bitmap.CompressFormat.JPEG, 30,
					fos);
			fos.close();
			image_pic.setImageBitmap(Constant.bimp);
		} catch (Exception e) {
			e.printStackTrace();
	}
}
}
@Override
public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()) {
	case R.id.apply_way_btn1:
		sub();
		break;
	case R.id.apply_visited_pic:
		// tempFile tells whether a photo was picked; it is cleared only by the viewer's delete
		// result.
		if (tempFile == null) {
			take_photo();
		} else {
			startActivityForResult(new Intent(this,
					SourceImageActivity.class),
					Constant.REQUEST_SOURCEIMAGE);
		}
		break;
	default:
		break;
	}
}
}
