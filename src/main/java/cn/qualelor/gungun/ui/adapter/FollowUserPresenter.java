/*
 * Drives the follow state of users in a search result list: it extends DataAdapter with the given
 * data, supplies a SearchUserHolder as the item helper and receives that holder's relation-change
 * callbacks. Following is sent at once, while unfollowing, for relation 1 or 2, first asks for
 * confirmation through a DeleteConfirmDialog whose listener calls back into toggleFollow. The
 * package-visible operationType is set before each request and copied by UnfollowRequestCallback,
 * which then updates the user's relation and refreshes the list.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.SearchUserInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.found.SearchUserHolder;
import cn.qualelor.gungun.ui.fragment.search.SearchUserFragment;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.ui.widget.MessageToast;

import java.util.List;

public class FollowUserPresenter extends DataAdapter implements SearchUserHolder.RelationListener {
    /**
     * Written just before toggleFollow and read once when the request callback is constructed, so
     * changing it later does not alter a request already sent.
     */
    int operationType;
    private final int source;
    public SearchUserFragment fragment;
    private final AppContext appContext;
    private DeleteConfirmDialog confirmDialog;
    private List<SearchUserInfo.Work_total.Result> users;
    private SearchUserHolder followView;
    private ConfirmDialog loadingDialog;
    final MessageToast successToast;

    public FollowUserPresenter(List datas,
                               SearchUserFragment fragment, int source) {

        super(datas);
        // The same list reference is handed to DataAdapter, so relation changes made on these
        // items show up after notifyDataSetChanged.
        this.users = datas;
        this.fragment = fragment;
        this.source = source;

        this.appContext = AppUtils.getAppContext(fragment.getContext());

        this.successToast = new MessageToast(fragment.getContext());
        successToast.setMessage(R.string.foloow_success);
    }

    @Override
    public ViewHolder createItemHelper() {

        // Each call builds a new holder and replaces the one stored before.
        followView = new SearchUserHolder(fragment);
        followView.setListener(this);
        return followView;
    }

    @Override
    public void onRelationChange(int position) {
        SearchUserInfo.Work_total.Result user = users.get(position);

        // Relation 1 or 2 means the user is already followed, so a tap asks for confirmation
        // before unfollowing.
        if (user.relation == 1 || user.relation == 2) {
            //取消关注
            confirmDialog = new DeleteConfirmDialog(fragment.getActivity());
            confirmDialog.setConfirmListener(new FollowConfirmListener(this, user));
            confirmDialog.show();
        } else {
            //添加关注
            operationType = AppConstants.OPERATE_FOLLOW;
            toggleFollow(user);
        }
    }

    /**
     * Posts the current user id, operationType and the target id; the callback is created inside
     * this call, so operationType must already hold the intended operation.
     */
    void toggleFollow(final SearchUserInfo.Work_total.Result user) {
        //关注或取消关注
        HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(appContext.getUserId()))
                .addParam(AppConstants.PARAM_OPERATE_TYPE, String.valueOf(operationType))
                .addParam(AppConstants.PARAM_TARGET_USER_ID, String.valueOf(user.userid)).build()
                .execute(new UnfollowRequestCallback(this, user));
    }
}
