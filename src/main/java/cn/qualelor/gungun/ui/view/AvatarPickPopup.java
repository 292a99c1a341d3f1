/*
 * Bottom-sheet popup that lets the user take a photo or pick one from the gallery, crops it to a
 * square, shows it in a rounded avatar view and can upload it. The camera and picker buttons start
 * activities on the host fragment with request codes 1 and 2. The fragment must pass the results
 * to handleActivityResult, which sends either image to the crop activity with request code 0 and,
 * on the crop result, decodes the cropped file into the avatar view. imagePath and imageFile carry
 * the latest output file between these steps. uploadAvatar posts that file and reports back
 * through an AvatarUploadCallback.
 */
package cn.qualelor.gungun.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.qualelor.gungun.LocalConfig;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.FileUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.util.ImageUtils;

import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AvatarPickPopup extends BasePopupWindow implements
		OnClickListener, BasePopupWindow.AnimationListener {
	/**
	 * Package-private so AvatarUploadCallback can use it for toasts and for the application
	 * context.
	 */
	Activity activity;
	/**
	 * Read by AvatarUploadCallback after a successful upload.
	 */
	OnAvatarSavedListener listener;
	private RoundedImageView avatarView;
	private Fragment fragment;
	/**
	 * The file Uri the camera was told to write to; the request-code-1 result reads the photo from
	 * here, not from the result Intent.
	 */
	private Uri captureUri;
	private Uri outputUri;
	/**
	 * imageFile and imagePath are overwritten by both createCaptureUri and createCropUri, so after
	 * cropping they name the crop output, which the crop result and uploadAvatar read.
	 */
	private File imageFile;
	private String imagePath;
	/**
	 * Static, so it is shared by all instances; it is set true once a cropped image has been
	 * shown.
	 */
	public static boolean imageChanged;
	/**
	 * Edge in pixels of the square crop output, also passed as the target size when decoding the
	 * cropped file.
	 */
	private static final int AVATAR_SIZE =200;
	

	public AvatarPickPopup(final Activity activity, Fragment fragment,
			final RoundedImageView avatarView) {
		super(activity);
		this.activity = activity;
		this.fragment = fragment;
		this.avatarView = avatarView;
	}

	// 初始化界面
	@Override
	protected View createContentView(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_popupwindows, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.parent);
		// Alpha 150 of 255 turns the full-screen backdrop into a translucent dim.
		layout.getBackground().setAlpha(150);
		// Passes this instance to the base popup as its animation listener, so the animation
		// overrides below supply the popup's animations.
		setAnimationListener(this);
		Button camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button Photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button cancel = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		camera.setOnClickListener(this);
		Photo.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// Taps on the dim backdrop (id parent) close the popup through onClick.
		layout.setOnClickListener(this);
		return view;
	}

	// 设置布局
	@Override
	protected void setupWindow() {
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// A PopupWindow needs a background drawable, even an empty one, before outside taps and
		// Back can close it; together with focusable and outside-touchable this lets the popup
		// close when tapped outside.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
	}

	@Override
	public View findAnimationView(View parent) {
		// Only the ll_popup container slides in; the backdrop is not animated.
		View view = parent.findViewById(R.id.ll_popup);
		return view;
	}

	@Override
	public void startShowAnimation(Context mContext, View view) {
		if (view != null && mContext != null) {
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.activity_translate_in));
		}
	}

	@Override
	public void startDismissAnimation(Context mContext, View view) {

	}

	@Override
	public void startRefreshAnimation(Context mContext, View view) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parent:
			this.dismiss();
			break;
		// The activity is started on the fragment before the popup closes, so the result goes to
		// the fragment, which must hand it to this same instance because the file fields live
		// here.
		case R.id.item_popupwindows_camera:
			// 拍摄照片
			captureImage();
			dismiss();
			break;
		case R.id.item_popupwindows_Photo:
			// 从相册中选取照片
			pickImage();
			dismiss();
			break;
		case R.id.item_popupwindows_cancel:
			// 取消
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public void setOnAvatarSavedListener(OnAvatarSavedListener listener) {
		this.listener = listener;
	}

	/**
	 * Opens the gallery through a system chooser; the result carries the picked image's content
	 * Uri. Nothing happens when no fragment was given.
	 */
	protected void pickImage() {
		if (this.fragment != null) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// 跳转到选择图片页面, 请求码 2
			this.fragment.startActivityForResult(
					Intent.createChooser(intent, "选择图片"),
					2);
		}
	}

	/**
	 * The camera is told to write the full image to the file from createCaptureUri; when storage
	 * is not mounted that Uri is null and the camera is not launched.
	 */
	protected void captureImage() {
		if (this.fragment != null) {
			 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
			 Uri uri = createCaptureUri();
			 if (uri == null) {
				 return;
			 }
			 intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
             /* 取得相片后返回本画面, 请求码 1 */  
             fragment.startActivityForResult(intent, 1);  
		}
	}

	/**
	 * Builds a timestamped JPEG path in LocalConfig.CAMERA_DIR, creating the directory if needed,
	 * and stores it in imagePath, imageFile, outputUri and captureUri. Names look like
	 * ksPhone_camera_ followed by 14 digits and .jpg. When external storage is not mounted it
	 * shows a toast and returns null.
	 */
	protected Uri createCaptureUri() {
		Uri uri = null;
		String sdcardStatus = Environment.getExternalStorageState();
		String dirPath = LocalConfig.CAMERA_DIR;
		if (sdcardStatus.equals(Environment.MEDIA_MOUNTED)) {
			final File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The timestamp has one-second resolution, so two captures in the same second get the
			// same path.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String imageName = "ksPhone_camera_" + formatter.format(new Date())
					+ ".jpg";
			// The directory and name are joined directly, so CAMERA_DIR must end with a path
			// separator.
			this.imagePath = dirPath + imageName;
			this.imageFile = new File(imagePath);
			this.outputUri = Uri.fromFile(imageFile);
			this.captureUri = outputUri;
			uri = outputUri;
		} else {
			AppUtils.showToast(activity,
					"无法保存上传的头像，请检查SD卡是否挂载");
		}
		return uri;
	}

	/**
	 * The host fragment calls this from onActivityResult. Results other than RESULT_OK, such as a
	 * cancelled camera, are ignored and leave every field untouched.
	 */
	public void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// The camera result Intent is not read; the photo is found at captureUri.
			case 1: // 拍照返回
				this.cropImage(this.captureUri);

				break;
			case 2: // 相册选图返回
				// The picked image's content Uri comes back in the result Intent.
				Uri uri = data.getData();
				this.cropImage(uri);
				break;
			case 0: // 裁剪返回
				if (this.avatarView != null) {
					// imagePath here is the crop path set by createCropUri, and the file exists
					// only if the crop activity wrote it.
					if (!StringUtils.isEmpty(this.imagePath) && this.imageFile.exists()) {
						Bitmap bm = ImageUtils.decodeBitmap(this.imagePath, AVATAR_SIZE, AVATAR_SIZE);
						this.avatarView.setImageBitmap(bm);
						imageChanged = true;
					}
				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Sends the image to the system crop action with a 1:1 frame and a 200 by 200 output, written
	 * to a new file from createCropUri. scale and scaleUpIfNeeded ask the crop activity to enlarge
	 * smaller images to that size. The result returns with request code 0.
	 */
	private void cropImage(Uri source) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");  
		intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropUri(source));  
		intent.putExtra("crop", "true");  
		intent.putExtra("aspectX", 1);// 裁剪框比例  
		intent.putExtra("aspectY", 1);  
		intent.putExtra("outputX", AVATAR_SIZE);// 输出图片大小  
		intent.putExtra("outputY", AVATAR_SIZE);  
		intent.putExtra("scale", true);  
		intent.putExtra("scaleUpIfNeeded", true);

		if (this.fragment != null) {
			this.fragment.startActivityForResult(intent,
					0);
		}
	}

	/**
	 * Works like createCaptureUri but names the file gungun_camera_ plus the timestamp and keeps
	 * the source's extension. The source path is first taken directly from the Uri; if that is
	 * empty, it is queried through the activity. A .png source gives a .png name, and no extension
	 * falls back to jpg. captureUri is left alone, so it still points at the camera original.
	 */
	protected Uri createCropUri(Uri sourceUri) {
		Uri uri = null;
		String sdcardStatus = Environment.getExternalStorageState();
		String dirPath = LocalConfig.CAMERA_DIR;
		if (sdcardStatus.equals(Environment.MEDIA_MOUNTED)) {
			final File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String nowTime = formatter.format(new Date());
			String fromPath = ImageUtils.getPathFromUri(sourceUri);

			boolean _isCapture = StringUtils.isEmpty(fromPath);
			if (_isCapture) {
				// 没有标准路径时, 通过查询获取路径
				fromPath = ImageUtils.queryPathFromUri(activity, sourceUri);
			}
			String ext = "gungun_camera_";
			String imageName = ext + nowTime + ".";
			String ext2 = FileUtils.getFileExtension(fromPath);
			imageName += StringUtils.isEmpty(ext2) ? "jpg" : ext2;
			this.imagePath = dirPath + imageName;
			this.imageFile = new File(imagePath);
			this.outputUri = Uri.fromFile(imageFile);
			uri = outputUri;
		} else {
			AppUtils.showToast(activity,
					"无法保存上传的头像，请检查SD卡是否挂载");
		}
		return uri;

	}
	
	
	/**
	 * Uploads whatever imageFile holds, normally the crop output, as multipart field head with
	 * userid, key and sign, so a crop must have set imageFile first.
	 */
	public void uploadAvatar(int userId, String appKey, String sign, String url_upload) {
		HttpClient.post()
		.url(url_upload)
		.addParam("userid",String.valueOf(userId))
		.addParam("key", appKey)
		.addParam("sign", sign)
		.addFile("head", imageFile.getName(), imageFile) 
		.build().execute(new AvatarUploadCallback(this));
	}

	/**
	 * Receives the saved avatar URL from the server after the locally stored user has been
	 * updated.
	 */
	public static interface OnAvatarSavedListener {
		void onAvatarSaved(String avatarUrl);
	}
}
