/*
 * Lets the user attach one photo, taken with the camera or picked from the gallery, and posts it
 * with the customer's crid and the current user's uid to mark the customer as visited. A captured
 * or picked image is decoded at reduced size into the shared Constant.bimp bitmap. It is then
 * recompressed into a cache file that uploadfile points to, and shown in image_pic. Tapping the
 * image again opens SourceImageActivity, whose result can clear the photo. On a successful
 * response the updated Customer is handed back to the caller under the key obj and the activity
 * finishes.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.domain.Customer;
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

public class ApplyVisitedActivity  extends BaseActivity{

	private TextView tv_housename,tv_name,tv_phone;
	private Button btn1;
	private Customer customer;
	private ImageView image_pic;
	/**
	 * Set only after a photo has been decoded and written to the cache; sub() refuses to submit
	 * while it is null, and onClick uses it to choose between picking a photo and viewing the
	 * current one.
	 */
	private File uploadfile;// 图像文件
	/** 请求码 相机 */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/** 请求码 相册 */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/*** 照片文件名 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	/*** 拍照后生成的文件 */
	private File tempFile;
	int entrust=0;//是否委托   0  不委托   1  委托
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_visited);
		new Head(ApplyVisitedActivity.this, "申请已到").initHead(true);
		// Expects the starting intent to carry extras with a Serializable Customer under the key
		// customer; with no extras at all getExtras() returns null and this line throws.
		customer=(Customer) getIntent().getExtras().getSerializable("customer");
		initview();
	}
	
	private void initview() {
		btn1=(Button) findViewById(R.id.apply_way_btn1);
		tv_phone=(TextView) findViewById(R.id.app_way_phone);
		tv_housename=(TextView) findViewById(R.id.apply_way_housename);
		tv_name=(TextView) findViewById(R.id.apply_way_name);
		image_pic=(ImageView) findViewById(R.id.apply_visited_pic);
		if(customer!=null){
			tv_name.setText(customer.getCustomername());
			tv_housename.setText(customer.getHousename());
			// An iscomplete of 1 shows the full mobile number; any other value shows the
			// getMobile9 form.
			if(customer.getIscomplete()==1){
				tv_phone.setText(customer.getMobile());
			}else{
				tv_phone.setText(customer.getMobile9());
			}
		}
		
		// Both views send clicks to this activity's onClick below, which dispatches on the view
		// id.
		image_pic.setOnClickListener(this);
		btn1.setOnClickListener(this);
	}
	
	private void sub(){
		AjaxParams params = new AjaxParams(); //存放请求参数
		// A photo is required; this check returns before any request or progress dialog is
		// started.
		if(uploadfile==null){
			Toast.makeText(getApplicationContext(), "请添加图片", Toast.LENGTH_LONG).show();
			return;
		}
		params.put("crid", customer.getCrid()+"");
		try {
			// Adding the file can throw FileNotFoundException, which is caught at the end and only
			// printed, so no request is sent in that case.
			params.put("f1", uploadfile);
			params.put("uid", Constant.user.getUid()+"");
			FinalHttp http = new FinalHttp();
			http.configTimeout(30000);
			ProUtil.startProdio(ApplyVisitedActivity.this, "提交中", "提交中...请稍后....");
			http.post("http://api.partner.example/customer/index/applyVisited", params, new AjaxCallBack<Object>() {
				
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					ProUtil.dismisProdio();
					try {
						System.out.println("访谈返回的结果" + t.toString());
						Gson gson = new Gson();
						JSONObject json = new JSONObject(t.toString());
						// dealResponse decides from the JSON whether the server accepted the
						// request; only then is the result object parsed and returned to the
						// caller.
						if (ResultUtil.dealResponse(ApplyVisitedActivity.this,json)) {
							Customer user = gson.fromJson(
									json.getJSONObject("result").toString(),
									Customer.class);
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("obj", user); // 返回对象
							intent.putExtras(bundle); // 将对象装到bundle中去
							setResult(Constant.RESPONSED_CUSTOMERAPPLYVISITED, intent);
							// After a successful upload the shared bitmap is recycled and the
							// cached JPEG deleted before the screen closes.
							Constant.bimp.recycle();
							uploadfile.delete();
							ApplyVisitedActivity.this.finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					ProUtil.dismisProdio();
					// Any transport failure, whatever errorNo says, only shows a toast; the photo
					// stays in place so the user can submit again.
					Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.apply_visited_pic:
			// With no photo yet the camera/gallery chooser opens; with one, the viewer screen
			// opens and its answer is handled under REQUEST_SOURCEIMAGE in onActivityResult.
			if(uploadfile==null){
				take_photo();
			}else{
				startActivityForResult(new Intent(ApplyVisitedActivity.this, SourceImageActivity.class), Constant.REQUEST_SOURCEIMAGE);
			}
			break;
		case R.id.apply_way_btn1:
			
			sub();
			break;
		default:
			break;
		}
	}
	
	
	/**********************************************   图片上传  ******************************************************/
	/*** 上传照片 */
	private void take_photo() {
		// Item index 0 starts the camera and 1 the gallery, matching the order of the two labels.
		new AlertDialog.Builder(this).setTitle("上傳頭像").setItems(new String[]{"拍照","相册"}, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
					System.out.println(which);
					switch (which) {
						case 0:
							camera();
							break;
						case 1:
							gallery();
							break;
						default:
							break;
					}
				}
			}
		).show();
	}
	
	/*** 拍照 */
	public void camera() {
		// 跳转到调用系统相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 如果有SD卡
		if (hasSdcard()) {
			// The camera is told to write into a fixed file on external storage only when it is
			// mounted; onActivityResult rebuilds the same path to read the picture back.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	/*** 本地相簿 */
	public void gallery() { 
		Intent intent = new Intent(Intent.ACTION_PICK,null);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The viewer is matched by request code before resultCode is looked at, so its del flag
		// clears the photo whatever result code the viewer set.
		if(requestCode==Constant.REQUEST_SOURCEIMAGE){
			if(data!=null&&data.getExtras().getBoolean("del")){
				// Clearing restores the add icon, recycles the shared bitmap and drops both file
				// references, so the next tap on the image goes back to take_photo.
				image_pic.setImageResource(R.drawable.icon_add);
				Constant.bimp.recycle();
				tempFile=null;
				uploadfile=null;
			}
		}else if(resultCode==RESULT_OK){
			if (requestCode == PHOTO_REQUEST_CAMERA) {// 判断请求码(拍照）
				if (hasSdcard()) {// 判断sd卡是否可用
					tempFile = new File(Environment.getExternalStorageDirectory(),PHOTO_FILE_NAME);
				}
			}
			if (requestCode == PHOTO_REQUEST_GALLERY) {
				if (data != null) {
					// 得到图片的全路径
					Cursor cursor = managedQuery(data.getData(), new String[]{MediaStore.Images.Media.DATA},null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst(); 
					// The gallery hands back a content Uri, so the MediaStore DATA column of the
					// first row is read to get a file path that FileInputStream can open.
					tempFile = new File(cursor.getString(column_index)); 
				} 
			}
			try {
				FileInputStream fis = new FileInputStream(tempFile);
				// The previous shared bitmap is recycled before it is replaced by the new decode.
				if(Constant.bimp!=null){
					Constant.bimp.recycle();
				}
				BitmapFactory.Options options=new BitmapFactory.Options();
				options.inJustDecodeBounds=false;
				// A sample size of 7 asks the decoder for about a seventh of each dimension;
				// Android rounds it down to a power of two, 4, so a 4000x3000 photo decodes to
				// about 1000x750.
				options.inSampleSize=7;
				Constant.bimp = BitmapFactory.decodeStream(fis,null,options);
				fis.close();
				// Every photo is rewritten to the same cache file name, replacing the previous
				// one, as JPEG at quality 30.
				uploadfile = new File(getCacheDir().getPath()+"/shenqing.jpg");
				uploadfile.createNewFile();
				FileOutputStream newfos = new FileOutputStream(uploadfile);
				Constant.bimp.compress(Bitmap.CompressFormat.JPEG, 30, newfos);
				newfos.close();
				image_pic.setImageBitmap(Constant.bimp);
			} catch (Exception e) {
				// Failures while reading or writing are only printed; no message is shown to the
				// user.
				e.printStackTrace();
			}
		}
	}
	
	/*** 判断sdcard是否被挂载 */
	private boolean hasSdcard() {  
		// Only the MEDIA_MOUNTED state counts; a read-only mount returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  
	}
	
	
	
	
	/**
	 * Returns 1 when options.outHeight and outWidth already fit the requested size, otherwise the
	 * height ratio; e.g. height 3000 with reqHeight 800 gives 3000/800 = 3 by integer division,
	 * which Math.round keeps as 3.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率（整数除法）
			final int heightRatio = Math.round(height / reqHeight);
			final int widthRatio = Math.round(width / reqWidth);
			inSampleSize = heightRatio;
		}
		return inSampleSize;
	}
}
