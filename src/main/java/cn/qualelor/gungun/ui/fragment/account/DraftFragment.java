/*
 * Drafts box screen that shows locally stored drafts in a three-column grid and lets the user
 * select and delete them. A DraftLoadTask loads the drafts from the app's DbManager when the
 * fragment lazily loads, and again after an OK result for request 241. The edit button switches
 * the title bar, bottom bar and adapter into select mode. The select-all box and the adapter share
 * selectedDrafts, and the delete box hands the selection to a RemoveWorksTask.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.db.DbManager;
import cn.qualelor.gungun.ui.adapter.DraftAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DraftFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, DraftAdapter.OnSelectionChangedListener {
    /**
     * Both lists are created in bindViews and given to DraftAdapter; select-all also changes
     * selectedDrafts here before the adapter is notified.
     */
    List<Draft> drafts;
    List<Draft> selectedDrafts;
    DraftAdapter adapter;

    @Override
    protected void loadData() {

    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_drafts);
        bindViews(view);

        return view;
    }


    private void bindViews(View view){
        ((TextView)view.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.drafts_box));
        ((ImageView)view.findViewById(R.id.iv_back)).setOnClickListener(this);
        editButton = (ImageView) view.findViewById(R.id.iv_edit);
        editButton.setOnClickListener(this);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        bottomBar = (LinearLayout) view.findViewById(R.id.ll_bottom_action);

        // Select-all is kept only as a local; its state changes come back through
        // onCheckedChanged.
        CheckBox selectAll = (CheckBox) view.findViewById(R.id.cb_select_all);
        selectAll.setOnCheckedChangeListener(this);
        deleteCheckBox = (CheckBox) view.findViewById(R.id.cb_delete);
        deleteCheckBox.setOnClickListener(this);
        //Bottom Bar Actions end

        recycler = (RecyclerView) view.findViewById(R.id.swipe_target);

        // The grid has three columns, with the space_4 dimension used for both item spacings.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recycler.setLayoutManager(manager);
        int spacing = (int)getResources().getDimension(R.dimen.space_4);

        recycler.addItemDecoration(new SpacingItemDecoration(spacing, spacing));
        drafts = new ArrayList<Draft>();
        selectedDrafts = new ArrayList<Draft>();
        // The fragment registers as the adapter's listener, so onSelectionChanged updates the
        // delete label.
        adapter = new DraftAdapter(this, drafts, selectedDrafts);
        adapter.setOnSelectionChangedListener(this);
        recycler.setAdapter(adapter);



    }

    @Override
    protected void lazyLoad() {
        // Drafts are fetched here, when the fragment lazily loads, rather than in loadData, which
        // is empty.
        super.lazyLoad();
        loadDrafts();
    }

    private void loadDrafts(){
        // DraftLoadTask gets this fragment and the DbManager from the app context's data cache.
        DbManager dbManager = AppUtils.getAppContext(getContext()).getDataCache();
        new DraftLoadTask(this, dbManager).execute();
    }


    /**
     * These view fields are assigned in bindViews, so createView must run before any click or mode
     * change uses them.
     */
    private RecyclerView recycler;
    private ImageView editButton;
    private TextView cancelButton;
    private LinearLayout bottomBar;
    private CheckBox deleteCheckBox;
    protected String fragmentTag = "DraftFragment";
    public static DraftFragment newInstance(){
        return new DraftFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(fragmentTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                setEditMode(false);
                break;
            case R.id.iv_edit:
                // Edit mode is only entered when there is at least one draft.
                if(drafts.size() > 0)
                    setEditMode(true);
                break;
            case R.id.cb_delete:
                deleteSelectedDrafts();
                break;
            case R.id.iv_back:
                pop();
                break;
        }
    }

    private void deleteSelectedDrafts(){
        // An empty selection shows a toast and starts no RemoveWorksTask.
        if(selectedDrafts.size() == 0) {
            Toast.makeText(getContext(), "请选择草稿", Toast.LENGTH_SHORT).show();
        } else {
            DbManager dbManager = AppUtils.getAppContext(getContext()).getDataCache();
            new RemoveWorksTask(this, dbManager).execute();
        }
    }

    /**
     * Title buttons, bottom bar and adapter mode switch together. a full notify redraws the items so
     * they follow the new mode.
     */
    void setEditMode(boolean isEditMode){
        if(isEditMode){
            cancelButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            adapter.setSelectMode(true);
            adapter.notifyDataSetChanged();
        } else{
            cancelButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking clears the selection, while checking replaces it with every draft; for
        // example, 5 drafts give 5 selected. The grid is then redrawn.
        selectedDrafts.clear();

        if(isChecked){
            selectedDrafts.addAll(drafts);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectionChanged() {
        String deleteButtonText = getResources().getString(R.string.Delete);

        // With 3 selected the label is the Delete string followed by "(3)"; with none it is the
        // plain Delete string.
        if(selectedDrafts.size() > 0){
            deleteButtonText += "(" + selectedDrafts.size() + ")";
        }

        deleteCheckBox.setText(deleteButtonText);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Only an OK result with request code 241 reloads the drafts; other codes are ignored.
        if(resultCode == Activity.RESULT_OK){
            switch(requestCode){
                case 241:
                    loadDrafts();
                    break;
            }
        }
    }


}
