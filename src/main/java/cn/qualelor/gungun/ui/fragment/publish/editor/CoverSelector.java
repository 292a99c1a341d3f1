/*
 * Drives a horizontal cover picker that combines remote covers with locally cropped images.
 * initViews creates the covers and selectedCrops lists, hands both to CoverSelectAdapter, and
 * requests remote covers only when the host is a PublishWordFragment; CoverLoadCallback fills
 * covers. Adapter actions reach this class through CoverAdapterListener: adding a local image
 * starts the image selector (request 11), whose first path is sent to CropRectFragment (request
 * 12). setLocalCover and setSelectedCrop bring results back in. The host fragment has to forward
 * its results to onActivityResult and onResumeResult.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.CoverImgInfo;
import cn.qualelor.gungun.bean.CropData;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.fragment.publish.CropRectFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.common.ViewInflater;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class CoverSelector {
    public static final int MAX_COVERS = 3;
    private Context context;
    private RecyclerView coverList;
    public cn.qualelor.gungun.ui.adapter.CoverSelectAdapter adapter;
    /**
     * Local crops, shared with the adapter and with CoverAdapterListener; setLocalCover keeps at
     * most one, while refreshSelection can append more.
     */
    ArrayList<CropData> selectedCrops;
    /**
     * Remote covers in server order; only CoverLoadCallback refills it.
     */
    ArrayList<CoverImgInfo> covers;
    private CoverChangeListener coverListener;
    cn.qualelor.gungun.ui.base.BaseFragment fragment;


    public CoverSelector(cn.qualelor.gungun.ui.base.BaseFragment fragment, View view) {
        this.fragment = fragment;
        // The context has to be set before initViews, which uses it for the layout manager.
        this.context = fragment.getContext();
        initViews(view);
    }

    public CropData getSelectedCrop() {
        return adapter.getSelectedCrop();
    }

    public void setSelectedCrop(CropData selectedCrop) {
        this.selectedCrop = selectedCrop;
        refreshSelection();
    }

    /**
     * The crop given to setSelectedCrop, kept so CoverLoadCallback can apply it again once covers
     * load.
     */
    CropData selectedCrop;

    /**
     * Null does nothing. A remote crop selects the first cover whose thumb equals its rect and
     * whose thumb_s equals its square; with no match the selection is left as is. A local crop is
     * appended to selectedCrops without clearing it, unless it is already there.
     */
    final void refreshSelection() {
        if (selectedCrop != null) {
            if (!selectedCrop.isLocal()) {
                for (int i = 0; i < covers.size(); i++) {
                    CoverImgInfo coverInfo = covers.get(i);
                    // Both the rect and the square must match, so a cover whose thumb alone equals
                    // rect is not selected.
                    if (selectedCrop.getRect().equals(coverInfo.getThumb()) && selectedCrop.getSquare().equals(coverInfo.getThumb_s())) {
                        adapter.setSelectedIndex(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                if (!selectedCrops.contains(selectedCrop)) {
                    selectedCrops.add(selectedCrop);
                }
                adapter.selectLocalItem();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initViews(View rootView) {
        // The lists are created before the adapter so the adapter receives these exact objects.
        covers = new ArrayList<>();
        selectedCrops = new ArrayList<>();
        coverList = (RecyclerView) rootView.findViewById(R.id.rv_cover_select);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        coverList.setLayoutManager(linearLayoutManager);
        adapter = new cn.qualelor.gungun.ui.adapter.CoverSelectAdapter(covers, selectedCrops);
        // 5 dp between items horizontally and none vertically.
        int spanPixel = ViewInflater.dpToPx(5);
        SpacingItemDecoration spaceItemDecoration = new SpacingItemDecoration(spanPixel, 0);

        coverList.addItemDecoration(spaceItemDecoration);
        adapter.setListener(new CoverAdapterListener(this));
        coverList.setAdapter(adapter);

        // Other host fragments get no remote covers, so covers stays empty and only local crops
        // are shown.
        if (fragment instanceof PublishWordFragment) {
            //加载封面列表
            HttpClient.post().url(ApiConfig.ADVERTISE_URL).addParam("type", "3").build().execute(new CoverLoadCallback(this));
        }
    }

    /**
     * Starts the external selector with the camera shown; only the first returned path is used in
     * onActivityResult, and request code 11 routes the result there.
     */
    final void openImageSelector() {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);

        // 是否显示相机
        intent.putExtra("show_camera", true);

        // 图片选择模式
        int mode = 0;
        intent.putExtra("select_count_mode", mode);

        // 默认选择图片集合
        intent.putStringArrayListExtra("default_list", null);

        // 请求码
        fragment.startActivityForResult(intent, 11);
    }


    /**
     * Non-OK results and codes other than 11 are ignored here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // 获取返回的图片列表
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");

                    // An empty or missing selection does nothing; otherwise the first path is
                    // cropped, and the host class name is passed along with it.
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        String file = mSelectPath.get(0);
                        fragment.startForResult(CropRectFragment.newInstance(file, fragment.getClass().getName()), 12);
                    }
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * For codes 13 and 14 the adapter is only redrawn from the shared lists; nothing else is
     * reloaded.
     */
    public void onResumeResult(int requestCode, int resultCode, Bundle bundle) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            switch (requestCode) {
                case 13:
                case 14:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Unlike refreshSelection, this replaces every earlier local crop, so selectedCrops holds
     * exactly the new one; null is ignored and no listener is notified.
     */
    public void setLocalCover(CropData cropData) {
        if (cropData == null) {
            return;
        }
        selectedCrops.clear();
        selectedCrops.add(cropData);
        adapter.selectLocalItem();
        adapter.notifyDataSetChanged();
        if (coverListener != null) {
            coverListener.onCoverChanged();
        }
    }

    /**
     * A null or empty string gives null; otherwise Gson reads the envelope and returns its data
     * field, and malformed JSON makes Gson throw.
     */
    public Object parseJson(String json, Type type) {
        Object info = null;
        if (!StringUtils.isEmpty(json)) {
            BaseBean rspBean = new Gson().fromJson(json, type);
            info = rspBean.getData();
        }
        return info;
    }


    List<CoverImgInfo> parseCovers(String json) {
        // The unchecked cast holds because the token's type makes data an ArrayList of
        // CoverImgInfo.
        List<CoverImgInfo> covers = (List<CoverImgInfo>) parseJson(json, new CoverListTypeToken(this).getType());
        return covers;
    }

    /**
     * The same listener is also given to the adapter as its clear listener; adapter is created in
     * the constructor, so the null check only matters if it is cleared later.
     */
    public void setCoverListener(CoverChangeListener coverListener) {
        this.coverListener = coverListener;
        if(null!=adapter)
            adapter.setClearListener(coverListener);

    }

    public interface CoverChangeListener {
        void onCoverChanged();
    }
}
