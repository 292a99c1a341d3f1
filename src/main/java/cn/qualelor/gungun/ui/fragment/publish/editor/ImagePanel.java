/*
 * Manages the publish editor's image grid. The constructor inflates the upload layout into the
 * given parent and sets up a three-column RecyclerView, drag support, and click and delete
 * listeners around one shared list of image paths. pickImages launches the multi-image selector
 * with the current paths preselected. onActivityResult then replaces the list with the chosen
 * paths, redraws the grid and the n/12 counter, and notifies the observer. Helper classes read the
 * package-private fields such as imagePaths, touchHelper and context directly, so those fields are
 * shared state.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.ui.adapter.PublishImageAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;
import cn.qualelor.gungun.ui.helper.SwipeItemTouchCallback;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Implements ClearViewListener so the swipe callback can report when an item's view is cleared;
 * onClearView does nothing here.
 */
public class ImagePanel implements SwipeItemTouchCallback.ClearViewListener {

    /**
     * 每组照片的个数
     */
    private static final int MAX_IMAGE_COUNT = 12;

    /**
     * pickImages starts the selector through this fragment, so results reach this panel only if
     * the fragment forwards them to onActivityResult.
     */
    BaseFragment fragment;

    /**
     * Assigned once in initViews and afterwards only cleared and refilled, so the adapter, the
     * helpers and the selector all keep receiving the same list object.
     */
    ArrayList<String> imagePaths;

    PublishImageAdapter imageAdapter;

    private TextView countText;

    private RecyclerView recyclerView;

    /**
     * Drives drag reordering; ImageDragCallback starts drags through it on a long press.
     */
    ItemTouchHelper touchHelper;

    Context context;

    /**
     * Null until setListener is called; while it is null, notifyListener does nothing.
     */
    private OnImagesChangedListener listener;

    /* 请求识别码 */
    public final static int REQUEST_CODE = 0xa;


    /**
     * fragment.getContext() is read here, so the fragment must already be attached when the panel
     * is built.
     */
    public ImagePanel(BaseFragment fragment,ViewGroup parentView) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        initViews(parentView);
    }

    private void initViews(ViewGroup parentView) {
        // The layout is inflated without a parent and then added, so its views are found by
        // searching parentView, which now contains them.
        View v = LayoutInflater.from(context).inflate(
                R.layout.holder_publish_upload_imgs, null);
        parentView.addView(v);
        countText = (TextView) parentView.findViewById(R.id.tv_choose_count);

        recyclerView = (RecyclerView) parentView.findViewById(R.id.publish_word_recyleView);
        imagePaths = new ArrayList<>();
        imageAdapter = new PublishImageAdapter(R.layout.item_publish_img, imagePaths);
        recyclerView.setAdapter(imageAdapter);
        recyclerView.setHasFixedSize(true);
        // Three columns with 4 dp spacing on both axes; the dp values are converted to pixels
        // first.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));//设置成网格排列
        recyclerView.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(4),
                ViewInflater.dpToPx(4)));//设置item的间隔
        SwipeItemTouchCallback callback = new SwipeItemTouchCallback(imageAdapter);
        touchHelper = new ItemTouchHelper(callback.setClearViewListener(this));
        touchHelper.attachToRecyclerView(recyclerView);
        // The touch helper and this long-press listener share the RecyclerView, so a long press
        // can hand the holder to the helper for dragging.
        recyclerView.addOnItemTouchListener(new ImageDragCallback(this,recyclerView));
        imageAdapter.setItemClickListener(new ImageItemClickListener(this));
        imageAdapter.setDeleteListener(new ImageDeleteListener(this));
    }

    /**
     * 刷新数量显示
     */
    public void refreshCount() {
        // With 5 paths the label reads "5/12".
        countText.setText(imagePaths.size() + "/"
                + String.valueOf(MAX_IMAGE_COUNT));
    }

    /**
     * 直接显示一个数量
     */
    public void showCount(int count) {
        // Shows a caller-supplied number instead of the list size; showCount(3) gives "3/12" even
        // if the list holds 5 paths.
        countText.setText(count + "/"
                + String.valueOf(MAX_IMAGE_COUNT));
    }

    /**
     * 返回当前已选择的照片的路径
     */
    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        // Null or empty input is ignored. Otherwise the paths are copied into the existing list
        // and the grid is redrawn, but the counter and the observer are not updated.
        if(imagePaths!=null && imagePaths.size()>0){
            this.imagePaths.clear();
            this.imagePaths.addAll(imagePaths);
            this.imageAdapter.notifyDataSetChanged();
        }
    }

    /* 呼出图片选择器 */
    final void pickImages() {
        // The current list is passed as the preselected set, so reopening the selector starts from
        // what is already chosen. The result comes back with REQUEST_CODE, which is 10.
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大可选择12张图片
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT,
                ImagePanel.MAX_IMAGE_COUNT);
        // 选择数量模式为多选
        intent.putExtra(
                MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                MultiImageSelectorActivity.MODE_MULTI);
        // 已选中图片路径
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, imagePaths);
        fragment.startActivityForResult(intent, ImagePanel.REQUEST_CODE);
    }

    /**
     * 接受各种Activity的返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for REQUEST_CODE is handled. data must carry EXTRA_RESULT,
        // because a null intent or a missing list makes these calls throw.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    /**选择的图片*/
                    ArrayList<String> tempImagePaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    //清空之前的图片
                    imagePaths.clear();
                    // The returned list replaces the whole selection in place; then the grid, the
                    // counter and the observer are refreshed in that order.
                    imagePaths.addAll(tempImagePaths);
                    imageAdapter.notifyDataSetChanged();
                    refreshCount();
                    notifyListener();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 接受各种Fragment的返回结果
     */
    public void handleFragmentResult(int requestCode, int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A RESULT_OK for request 209 redraws the grid and notifies the observer from the
                // current list but leaves the counter as it is.
                case 209:
                    imageAdapter.notifyDataSetChanged();
                    notifyListener();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 触发变化观察者
     */
    final void notifyListener() {
        // Reports true for one or more paths and false for none.
        if(listener!=null){
            if(imagePaths!=null && imagePaths.size()>0){
                listener.onImagesChanged(true);
            }else{
                listener.onImagesChanged(false);
            }
        }
    }

    @Override
    public void onClearView() {
    }

    /**
     * 设置观察者
     */
    public void setListener(OnImagesChangedListener listener){
        this.listener=listener;
    }

    public interface OnImagesChangedListener{
        void onImagesChanged(boolean hasImages);
    }

}
