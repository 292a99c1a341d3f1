/*
 * Edits a list of labels of one of two kinds, each with its own maximum count, and returns the
 * edited list as a fragment result. Typing into the tag group triggers a relation search on the
 * server, whose names fill a suggestion list; picking one puts it into the input. The tag list,
 * the kind and the limit come in through the arguments in onCreate, and createView fills the tag
 * group and the counter from them. Finish copies the tag group's tags back into the list and
 * returns it under a key that depends on the kind.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Relation;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.http.callback.ContextCallback;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.view.TagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks, suggestion picks and tag-group changes, so each callback updates the
 * same fields directly.
 */
public class LabelEditFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TagGroup.OnTagChangeListener {
    public static final int TAG_TYPE_SAMP = 0;
    public static final int TAG_TYPE_WORK = 1;
    View divider;
    /**
     * Text of the suggestion just picked; it lets onSearchTextChanged skip the search that setting
     * that text would cause.
     */
    private String selectedTag;
    private FrameLayout searchBox;
    private TagGroup tagGroup;
    private TextView cancelButton;
    private TextView titleView;
    private TextView finishButton;
    private int tagType;
    private ViewGroup tagContainer;
    private ArrayList<String> tags;

    private TextView labelCountView;
    /**
     * Upper bound shown in the counter, set from the tag kind: 7 for TAG_TYPE_SAMP and 10 for
     * TAG_TYPE_WORK.
     */
    private int maxTagCount;
    private ListView searchList;
    private int userId;

    /**
     * Backing list of searchAdapter; RelationSearchCallback and this class change it in place and
     * then notify the adapter.
     */
    List<String> searchResults;
    ArrayAdapter<String> searchAdapter;

    protected String fragmentTag = "FragmentSampReelsLabelLable";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(fragmentTag);
        Bundle arguments = getArguments();
        // The arguments must carry tagType and the matching list, because createView uses tags and
        // maxTagCount with no null check.
        tagType = arguments.getInt("tagType");
        if (tagType == TAG_TYPE_SAMP) {
            tags = arguments.getStringArrayList("sampList");
            maxTagCount = 7;
        } else if (tagType == TAG_TYPE_WORK) {
            tags = arguments.getStringArrayList("workList");
            maxTagCount = 10;
        }
        userId =  AppUtils.getAppContext(getContext()).getUserId();
        searchResults = new ArrayList<>();
    }

    @Override
    protected View createView() {
        View rootView;
        // Any kind other than TAG_TYPE_SAMP uses the work label layout.
        if (tagType == TAG_TYPE_SAMP) {
            rootView = inflateView(R.layout.fragment_edit_samp_reels_label);
        } else {
            rootView = inflateView(R.layout.fragment_edit_work_label);
        }
        tagGroup = (TagGroup) rootView.findViewById(R.id.tag_group);
        tagGroup.setOnClickListener(this);
        tagGroup.setOnTagChangeListener(this);
        cancelButton = (TextView) rootView.findViewById(R.id.publish_cancel);
        titleView = (TextView) rootView.findViewById(R.id.publish_title);
        finishButton = (TextView) rootView.findViewById(R.id.finish);

        searchBox = (FrameLayout) rootView.findViewById(R.id.fl_search);
        searchBox.setOnClickListener(this);

        titleView.setText(R.string.addLabel);

        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);


        labelCountView = (TextView) rootView.findViewById(R.id.label_num);

        searchList = (ListView) rootView.findViewById(R.id.lv_search);
        divider =  rootView.findViewById(R.id.divider);
        searchAdapter = new ArrayAdapter<>(getContext(), R.layout.item_tv_search, searchResults);
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(this);

        // The counter is filled from the initial list here, and from onTagAdded and onTagDeleted
        // after that.
        tagGroup.setTags(tags);
        updateTagCount(tags);

        return rootView;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // When the screen first loads, any text already in the input is searched at once.
        searchCurrentInput();
    }

    private void searchCurrentInput() {
        String inputText = tagGroup.getInputTag();
        onSearchTextChanged(inputText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag_group:
                searchCurrentInput();
                break;
            case R.id.fl_search:
                searchCurrentInput();
                break;
            case R.id.publish_cancel:
                pop();
                break;
            case R.id.finish:
                // The tags are copied into the list read from the arguments, so the fragment keeps
                // the edited list as well as returning it.
                List<String> tags = tagGroup.getTags(false);
                this.tags.clear();
                this.tags.addAll(tags);
                if (tagType == TAG_TYPE_SAMP) {
                    Bundle bundle = new Bundle();
                    // The samp kind returns its list under workTotalTag with RESULT_OK, then pops.
                    bundle.putStringArrayList("workTotalTag", this.tags);
                    setFragmentResult(Activity.RESULT_OK, bundle);
                    pop();
                } else if (tagType == TAG_TYPE_WORK) {
                    Bundle bundle = new Bundle();
                    // The work kind returns its list under workTag.
                    bundle.putStringArrayList("workTag", this.tags);
                    setFragmentResult(Activity.RESULT_OK, bundle);
                    pop();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // hideSoftInput runs on every pause, including when pop leaves.
        hideSoftInput();
    }


    @Override
    protected void loadData() {
    }

    @Override
    public void onTagAdded(TagGroup sender, String addedTag, List<String> currentTags) {
        updateTagCount(currentTags);
    }

    @Override
    public void onTagDeleted(TagGroup sender, String removedTag, List<String> currentTags) {
        updateTagCount(currentTags);
    }

    private void updateTagCount(List<String> currentTags) {
        // With 3 tags and the samp kind, the counter reads 3/7.
        String countStr = currentTags.size() + "/" + maxTagCount;
        labelCountView.setText(countStr);
    }

    @Override
    public void onSearchTextChanged(CharSequence searchText) {
        // When the text equals the suggestion just picked, no search runs and the marker is
        // cleared, so later edits of the same text search again.
        if (searchText.toString().equals(selectedTag)) {
            selectedTag = null;
        } else if (TextUtils.isEmpty(searchText.toString())) {
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
            divider.setVisibility(searchResults.size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            // Any other text starts a server search with that text as the keyword.
            searchRelations(searchText.toString());
        }
    }

    private void searchRelations(String key) {
        // The type token gives the callback the List<Relation> type it needs to parse the
        // response.
        ContextCallback<List<Relation>> callback = new RelationSearchCallback(this, getContext(), new RelationListTypeToken(this).getType());
        callback.setShowLoading(true);
        // The user id and the keyword go as POST parameters; RelationSearchCallback replaces the
        // suggestions when the response arrives.
        HttpClient.post().url(ApiConfig.SEARCH_RELATION_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("keyword", key)
                .build().execute(callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedTag is set before setInputText, so the text change it may cause is recognised in
        // onSearchTextChanged.
        selectedTag = searchResults.get(position);
        tagGroup.setInputText(selectedTag);

        searchResults.clear();
        searchAdapter.notifyDataSetChanged();
        // The list was just cleared, so this always hides the divider.
        divider.setVisibility(searchResults.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
