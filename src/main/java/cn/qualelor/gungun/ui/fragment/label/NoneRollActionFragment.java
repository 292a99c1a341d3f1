/*
 * Shows recommended hot users in a list whose header holds a button that fetches a fresh set. The
 * user id is read once in createView, and the first fetch runs in onActivityCreated.
 * LoadUsersCallback parses each reply through parseUserList and replaces userList. Row holders
 * receive this fragment and reach the parent RollPagerFragment through pushToParent and
 * openSearch.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.DataAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.actionbar.HotUserHolder;
import cn.qualelor.gungun.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Empty-state fragment that recommends hot users.
 */
public class NoneRollActionFragment extends BaseFragment
        implements View.OnClickListener {

    protected String logTag = "FragmentNoneRollAction";

    private TextView rollOneButton;
    private TextView titleView;
    private ListView userListView;
    /**
     * userList and userAdapter are package-private so LoadUsersCallback can replace the rows and
     * notify the adapter.
     */
    List<FoundHotUserData> userList;
    UserAdapter userAdapter;
    private NoneRollActionFragment self;

    private int userId;

    public static NoneRollActionFragment newInstance() {
        return new NoneRollActionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(logTag);
    }

    @Override
    protected View createView() {
        View rootView = this.inflateView(R.layout.fragment_roll_none_action_state);

        // Captured once per view; loadUsers sends this id even if the login state changes
        // afterwards.
        userId = AppUtils.getAppContext(getContext()).getUserId();
        self = this;
        // The header is inflated on its own and added to the list, so the roll button is looked up
        // in the header, not in rootView.
        View header = inflateView(R.layout.lady_recommand_roll);
        rollOneButton = (TextView) header.findViewById(R.id.roll_one_roll);
        rollOneButton.setOnClickListener(this);

        userListView = (ListView) rootView.findViewById(R.id.lv_userData);
        userListView.addHeaderView(header);
        // A cache color hint of 0 is transparent, so no solid color is drawn behind the rows while
        // the list scrolls.
        userListView.setCacheColorHint(0);

        userList = new ArrayList<FoundHotUserData>();
        userAdapter = new UserAdapter(userList);
        userListView.setAdapter(userAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadUsers();
    }

    @Override
    protected void loadData() {
    }

    private void loadUsers() {
        HttpClient.get().url(ApiConfig.HOT_USER_WORK_URL)       //获取用户数据
                .addParam("userid", String.valueOf(userId))
                .build().execute(new LoadUsersCallback(this));
    }

    @Override
    public void onClick(View v) {
        // The id is checked even though only the header button registers this listener.
        if (v.getId() == R.id.roll_one_roll) {
            loadUsers();
        }
    }

    public void pushToParent(me.yokeyword.fragmentation.SupportFragment fragment) {
        Fragment parent = getParentFragment();
        if (parent instanceof RollPagerFragment) {
            ((RollPagerFragment) parent).pushToParent(fragment);
        }
    }

    public void openSearch() {
        Fragment parent = getParentFragment();
        if (parent instanceof RollPagerFragment) {
            ((RollPagerFragment) parent).openSearch();
        }
    }

    List<FoundHotUserData> parseUserList(String json) {
        // The raw ArrayList cast yields the list the type token describes; a null parse result
        // passes through as null.
        return (ArrayList) ResponseParser.parseBean(json, new UserListTypeToken(this).getType());
    }

    /**
     * hot rec user adapter
     */
    class UserAdapter extends DataAdapter {
        public UserAdapter(List data) {
            super(data);
        }

        @Override
        public ViewHolder createItemHelper() {
            // Each row holder receives this fragment through self, which createView sets before
            // the adapter is made.
            return new HotUserHolder(self);
        }
    }

}
