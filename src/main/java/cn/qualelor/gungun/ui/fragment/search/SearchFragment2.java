/*
 * Search screen with a text box over a two-page pager, content first and users second. createView
 * inflates the layout, builds the tabs and SearchPagerAdapter, and gives the box its focus, text
 * and editor listeners. Each listener gets this fragment so it can reach the fragment's
 * package-private fields. loadData posts the user id to fetch hot tags and users, which
 * HotDataCallback shows on the pages. The static currentInstance, set in createView, lets
 * startFragment open another fragment from outside.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.bean.Relation;
import cn.qualelor.gungun.bean.SearchHotKeyInfo;
import cn.qualelor.gungun.bean.SearchHotTagUserData;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.SearchPagerAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchFragment2 extends BaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Passed to setTag in onCreate, which runs before createView.
     */
    protected String tag8 = "FragmentSearch";
    private TabLayout tabLayout;

    public static SearchFragment2 newInstance() {

        return new SearchFragment2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag8);
    }

    @Override
    protected View createView() {
        rootView = inflateView(R.layout.fragment_pager_search);
        // startFragment relies on this reference, and each newly created view replaces it.
        SearchFragment2.currentInstance = this;
        // Sent as "userid" by requestHotData here and by SearchTextWatcher for relation requests.
        userId = AppUtils.getAppContext(_mActivity).getUserId();
        inputMethodManager = (InputMethodManager) _mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_FindFragment_title);
        deleteButton = (ImageView) rootView.findViewById(R.id.btn_search_delete_h);
        deleteButton.setOnClickListener(this);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_et_search);
        // The order of these titles sets the page order: index 0 is content and index 1 is users.
        // Other classes compare getCurrentItem against 0 and 1.
        tabTitles = new ArrayList<>();
        tabTitles.add("内容");
        tabTitles.add("用户");
        hotTags = new ArrayList<>();
        hotUsers = new ArrayList<>();

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), tabTitles);

        // A limit of 2 keeps both pages created while the user switches tabs, so listeners can
        // call either page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        searchInput = (EditText) rootView.findViewById(R.id.et_search);
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        // The watcher and action listener read pagerAdapter and viewPager, which are already set
        // up at this point.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        return rootView;
    }

    private List<String> tabTitles;
    SearchPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private ImageView searchIcon;
    ArrayList<FoundHotUserData> hotUsers;
    ArrayList<SearchHotTagUserData.Hottag> hotTags;
    ImageView deleteButton;
    private TextView cancelButton;
    /**
     * Package-private along with the other fields here, so the listener classes in this package
     * read and change them directly.
     */
    EditText searchInput;
    /**
     * True while a chosen tag or user is put into searchInput, so SearchTextWatcher asks for no
     * suggestions that would cover the search already started.
     */
    boolean settingChosenWord;
    InputMethodManager inputMethodManager;
    int userId;
    private List<SearchHotKeyInfo> hotKeys = new ArrayList<>();
    public List<Relation> userRelations = new ArrayList<>();
    /**
     * Both relation lists are cleared by SearchTextWatcher on every text change before a new
     * request.
     */
    public List<Relation> tagRelations = new ArrayList<>();

    /**
     * Posts the user id to SEARCH_TAG_USER_URL. HotDataCallback then fills hotTags and hotUsers
     * and wires the pages.
     */
    private void requestHotData() {

        HttpClient.post()
                .url(ApiConfig.SEARCH_TAG_USER_URL)
                .addParam("userid", String.valueOf(userId))
                .build()
                .execute(new HotDataCallback(this));
    }


    @Override
    protected void loadData() {
        requestHotData();
    }

    @Override
    public void onClick(View v) {

        // Clearing the box triggers SearchTextWatcher with empty text. That resets the current
        // page and hides the delete button.
        switch (v.getId()) {
            case R.id.btn_search_delete_h:
                searchInput.setText(null);
                break;
            case R.id.cancel:
                // The keyboard is hidden before pop, so it does not stay open over the screen
                // underneath.
                hideSoftInput();

                pop();
                break;
        }

    }

    /**
     * Used for searches on the content page. saveSearchUserHistory is used for the user page.
     */
    public void saveSearchHistory(String key) {
        AppUtils.getAppContext(_mActivity).getDataCache().saveSearchContent(key);
    }

    /**
     * 按返回键 隐藏键盘
     */
    @Override
    public boolean onBackPressedSupport() {
        hideSoftInput();
        return super.onBackPressedSupport();

    }

    public void saveSearchUserHistory(String key) {
        AppUtils.getAppContext(_mActivity).getDataCache().saveSearchUser(key);
    }

    /**
     * HotTagType carries the BaseBean wrapper type so the nested data can be built.
     * HotDataCallback treats a null result as no data.
     */
    public SearchHotTagUserData parseHotTagData(String json) {
        return (SearchHotTagUserData) ResponseParser.parseBean(json, new HotTagType(this).getType());
    }

    public static SearchFragment2 currentInstance;

    public static void startFragment(SupportFragment fragment) {

        // Starts from the instance that last ran createView, so createView must have run at least
        // once before this is called.
        currentInstance.start(fragment);
    }

}
