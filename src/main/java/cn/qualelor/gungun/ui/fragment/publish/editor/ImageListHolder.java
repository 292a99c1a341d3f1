/*
 * Manages a three-column grid of chosen image paths with a "count/12" label. bindData copies the
 * bound list into imagePaths and builds a fresh PublishImageAdapter over that copy. It then
 * attaches drag support through ItemTouchHelper and click handling through ImageTouchCallback,
 * which starts drags and opens the picker. ImageRemoveListener deletes from imagePaths and
 * refreshes the label. The picker is launched through PublishWordFragment with IMAGE_REQUEST_CODE,
 * so the host handles its result. createView must run before bindData, because bindData uses the
 * list and label views.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.adapter.PublishImageAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ItemHolder;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;
import cn.qualelor.gungun.ui.helper.SwipeItemTouchCallback;
import cn.qualelor.gungun.common.ViewInflater;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * @description 图片列表
 */
public class ImageListHolder extends ItemHolder<List<String>> {
    /**
     * Working copy shared with ImageRemoveListener and ImageTouchCallback; ImageTouchCallback
     * treats the position equal to its size as the cell that opens the picker.
     */
    ArrayList<String> imagePaths;
    private List<String> initialPaths;
    PublishImageAdapter imageAdapter;
    private RecyclerView imageList;
    private TextView countView;
    private static final int MAX_IMAGE_COUNT = 12;
    public static final int IMAGE_REQUEST_CODE = 10;

    public ImageListHolder(View itemView, BaseFragment fragment, Map<Object, Object> extras) {
        super(itemView, fragment, extras);
    }

    @Override
    protected void init() {
        setData(null);

    }

    @Override
    protected void bindData() {
        // A new list on each bind, so edits never touch the list returned by getData2.
        imagePaths = new ArrayList<>();
        initialPaths = getData2();
        imagePaths.clear();
        if (initialPaths != null) {
            imagePaths.addAll(initialPaths);
        }
        // A new adapter each bind is bound to the new copy; the previous adapter is dropped.
        imageAdapter = new PublishImageAdapter(R.layout.item_publish_img, imagePaths);
        imageAdapter.notifyDataSetChanged();
        updateCountText();
        imageList.setAdapter(imageAdapter);
        imageList.setHasFixedSize(true);
        imageList.setLayoutManager(new GridLayoutManager(context, 3));
        // Added only once, because each addItemDecoration call would add more spacing; 4 dp in
        // both directions.
        if (spacingDecoration == null) {
            spacingDecoration = new SpacingItemDecoration(ViewInflater.dpToPx(4), ViewInflater.dpToPx(4));
            imageList.addItemDecoration(spacingDecoration);
        }
        // The previous helper is detached first so only one drag handler is active after
        // rebinding.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(new SwipeItemTouchCallback(imageAdapter).setClearViewListener(new ImageDragCallback()));
        touchHelper.attachToRecyclerView(imageList);
        // The old listener is removed first; otherwise each bind would add one more, and a tap
        // would open the picker several times.
        if (imageTouchListener != null) {
            imageList.removeOnItemTouchListener(imageTouchListener);
        }
        imageTouchListener = new ImageTouchCallback(this, imageList);
        imageList.addOnItemTouchListener(imageTouchListener);
        imageAdapter.setDeleteListener(new ImageRemoveListener(this));
    }

    /**
     * Package-visible so ImageTouchCallback can start drags on it.
     */
    ItemTouchHelper touchHelper;
    private RecyclerView.ItemDecoration spacingDecoration;
    private RecyclerView.OnItemTouchListener imageTouchListener;

    class ImageDragCallback implements SwipeItemTouchCallback.ClearViewListener {

        @Override
        public void onClearView() {
            // 拖拽结束后无需处理
        }
    }

    /**
     * The picker can select up to 12 images and receives the current paths as its default list.
     * Its result comes back to the host under IMAGE_REQUEST_CODE.
     */
    final void launchPicker() {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        int maxNum = MAX_IMAGE_COUNT;
        intent.putExtra("max_select_count", maxNum);

        // 图片选择模式
        int mode = 1;
        intent.putExtra("select_count_mode", mode);

        // 默认选择图片集合
        intent.putStringArrayListExtra("default_list", imagePaths);
        PublishWordFragment.startActivityForResultStatic(intent, IMAGE_REQUEST_CODE);

    }

    @Override
    public View createView() {
        View view = ViewInflater.inflate(R.layout.fragment_publish_img);
        imageList = (RecyclerView) view.findViewById(R.id.publish_word_recyleView);
        countView = (TextView) view.findViewById(R.id.tv_choose_count);
        return view;
    }

    final void updateCountText() {

        // For example, five images show "5/12".
        countView.setText(imagePaths.size() + "/" + MAX_IMAGE_COUNT);
    }

}
