/*
 * Lets the signed-in user pick up to three fishing-skill tags from a grid and save them to their
 * account. onCreate loads the tag catalogue from UserTagUtils and the stored comma-separated skill
 * string from the login model, and hands both to TagSelectGridAdapter inside a HeaderGridView.
 * Grid clicks add or remove tag codes in the adapter's selection list, and saving unwraps the
 * header adapter to read that list and send it through AccountViewModel.putUserInfo. A boolean
 * extra switches between an edit mode, with Save and back navigation, and a first-registration
 * mode, with Skip, a bottom panel and the back key disabled.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.AccoutTagJSONModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.account.UpdateUserInfoEntity;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.thirdparty.HeaderGridView;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.UserTagUtils;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.utils.ZYResourceMan;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FishSkillActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key read in onCreate; when the extra is absent it defaults to false, which
     * means edit mode.
     */
    private static final String IS_FIRST_RIGISTER = "isFirstRigister";
    private HeaderGridView tagSelectGridView;
    /**
     * Tag codes parsed from the stored skill string, or null when that string is empty; when it is
     * non-null the adapter keeps this same list object and edits it in place.
     */
    private List<String> selectTagList;
    private AccountViewModel accountViewModel;
    private List<AccoutTagJSONModel> accoutTagJSONModelList;
    /**
     * True only when the screen was opened through launchFirstActivity with true; it picks the
     * title-bar buttons, the bottom panel, the exit animation and whether back works.
     */
    private boolean isFristRigisterEntry;
    /**
     * Taken from the UserOperationSingle singleton and notified both on Skip and on any successful
     * save response.
     */
    private UserOperationSingle.UserOperationListner userOperationListner;
    /**
     * Set each time a save starts, so dismissDialog always closes the most recent progress view.
     */
    private ZYFishProgressView showProgressView;
    private String fishSkill;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, FishSkillActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity to apply the enter animation, so it must be an Activity or
     * the cast throws.
     */
    public static void launchFirstActivity(Context context, boolean isFirstRigister) {
        Intent intent = new Intent(context, FishSkillActivity.class);
        intent.putExtra(IS_FIRST_RIGISTER, isFirstRigister);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("钓法");
        setContentView(R.layout.fishkill_activity);
        EventBus.getDefault().register(this);
        accountViewModel = new AccountViewModel(this);
        // The catalogue, the selection and the mode flag must all be ready before initUI, because
        // initUI builds the adapter from them and sizes the layout from the flag.
        accoutTagJSONModelList = convertToList();
        userOperationListner = UserOperationSingle.getInstance().getUserOperationListner();
        // Expects a logged-in user whose account info is already loaded, since the chain is
        // dereferenced with no null checks.
        fishSkill = LoginUserModel.getLoginUserInfo().accountInfoEntity.fishSkill;
        selectTagList = convertToString(fishSkill);
        isFristRigisterEntry = getIntent().getBooleanExtra(IS_FIRST_RIGISTER, false);
        initUI();
        if (!isFristRigisterEntry) {
            setRightTitleBarText("保存");
            setReturnVisible();
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(FishSkillActivity.this, "tag_save");
                    saveUserTag();
                }
            });
        } else {
            setReturnGone();
            setRightTitleBarText("跳过");
            // This analytics event is logged as soon as the skip mode is set up, not when Skip is
            // tapped.
            MobclickAgent.onEvent(this, "tag_skip");
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skip closes the screen without saving and still reports success to the
                    // listener.
                    finish();
                    if (userOperationListner != null) {
                        userOperationListner.onUserOperationSuccess();
                    }
                }
            });
        }
    }


    /**
     * Reads the live selection by unwrapping the HeaderGridView adapter; if the adapters are not
     * of the expected types nothing happens, and an empty selection only shows a toast and sends
     * no request.
     */
    private void saveUserTag() {
        ListAdapter headerViewAdapter = tagSelectGridView.getAdapter();
        if (headerViewAdapter instanceof HeaderGridView.HeaderViewGridAdapter) {
            ListAdapter adapter1 = ((HeaderGridView.HeaderViewGridAdapter) headerViewAdapter).getWrappedAdapter();
            if (adapter1 instanceof TagSelectGridAdapter) {
                TagSelectGridAdapter adapter2 = ((TagSelectGridAdapter) adapter1);
                List<String> mSelectTag = adapter2.mSelectTag;
                if (mSelectTag != null && mSelectTag.size() > 0) {
                    updateUserTagInfo(mSelectTag);
                } else {
                    Toast.makeText(this, "请选择一种钓法", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends the selected tag codes in an UpdateUserInfoEntity while a progress view is shown; both
     * callbacks dismiss that view.
     */
    private void updateUserTagInfo(List<String> mSelectTag) {
        showProgressView = ZYFishProgressView.show(FishSkillActivity.this, "正在保存钓法...", false, null);
        UpdateUserInfoEntity updateUserInfoEntity = new UpdateUserInfoEntity();
        updateUserInfoEntity.setFishingSkill(mSelectTag);
        accountViewModel.putUserInfo(updateUserInfoEntity, new BaseViewModel.BaseRequestCallBack<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse response) {
                dismissDialog();
                // The listener is notified on any response, before the response content is
                // checked.
                if (userOperationListner != null) {
                    userOperationListner.onUserOperationSuccess();
                }
                // The screen closes only when the response holds at least one account entity; its
                // username is posted in a UserInfoUpdateEvent, otherwise the screen stays open.
                if (response != null && response.getEntities() != null && response.getEntities().size() > 0) {
                    AccountInfoEntity accountInfoEntity = response.getEntities().get(0);
                    UserInfoUpdateEvent event = new UserInfoUpdateEvent();
                    event.setUsername(accountInfoEntity.getUsername());
                    EventBus.getDefault().post(event);
                    finish();
                    if (isFristRigisterEntry) {
                        // Pairs with the top-entry animation used by launchFirstActivity.
                        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
                    }


                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only the progress view closes; the screen and the current selection
                // stay as they were.
                dismissDialog();
            }
        });
    }

    /**
     * Splits on commas and drops empty pieces, e.g. ",a,,b" splits to ["", "a", "", "b"] and ends
     * as ["a", "b"]; null or empty input returns null.
     */
    private List<String> convertToString(String skillStr) {
        if (!TextUtils.isEmpty(skillStr)) {
            String[] skillArray = skillStr.split(",");
            // A LinkedList copy is needed because the list returned by Arrays.asList cannot grow
            // or shrink, and both this loop and the selection toggles change the list's size.
            LinkedList<String> fishskill2List = new LinkedList<>(Arrays.asList(skillArray));
            for (int i = 0; i < fishskill2List.size(); i++) {
                String fishStr = fishskill2List.get(i);
                if (TextUtils.isEmpty(fishStr)) {
                    fishskill2List.remove(i);
                    // Stepping back after a removal makes the loop look again at the element that
                    // shifted into index i.
                    i--;
                }
            }
            return fishskill2List;
        }
        return null;
    }

    /**
     * Copies the catalogue map's values, so the grid order follows the map's iteration order; a
     * null or empty map gives an empty list.
     */
    private List<AccoutTagJSONModel> convertToList() {
        List<AccoutTagJSONModel> list = new ArrayList<>();
        Map<String, AccoutTagJSONModel> account_tag_maps = UserTagUtils.getInstance().getAllAccountTagMaps();
        if (account_tag_maps != null && !account_tag_maps.isEmpty()) {
            list.addAll(account_tag_maps.values());
        }
        return list;
    }

    private void initUI() {
        tagSelectGridView = (HeaderGridView) findViewById(R.id.tag_select_gridview);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        View headLayout = LayoutInflater.from(FishSkillActivity.this).inflate(R.layout.fishkill_head_layout, null, false);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.fishskill_bottom_layout);
        tagSelectGridView.addHeaderView(headLayout);
        // In first-registration mode the scroll view gets a 55dp bottom margin and the bottom
        // panel becomes visible; the new params are RelativeLayout ones, so the scroll view's
        // parent must be a RelativeLayout.
        if (isFristRigisterEntry) {
            int bottomMargin = DisplayUtils.dip2px(FishSkillActivity.this, 55);
            RelativeLayout.LayoutParams gvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            gvParams.setMargins(0, 0, 0, bottomMargin);
            scrollView.setLayoutParams(gvParams);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // The adapter receives the same list references, so checkOperation and saveUserTag see the
        // selection the grid draws.
        tagSelectGridView.setAdapter(new TagSelectGridAdapter<AccoutTagJSONModel>(FishSkillActivity.this, accoutTagJSONModelList, selectTagList));
        tagSelectGridView.setOnItemClickListener(this);
    }

    public void onLoginClick(View view) {
        MobclickAgent.onEvent(this, "tag_done");
        saveUserTag();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include header cells, so the item is fetched through the header adapter, and
        // clicks whose item is not an AccoutTagJSONModel are ignored.
        HeaderGridView.HeaderViewGridAdapter headerViewAdapter = (HeaderGridView.HeaderViewGridAdapter) parent.getAdapter();
        ListAdapter wrappedAdapter = headerViewAdapter.getWrappedAdapter();
        Object object = headerViewAdapter.getItem(position);
        if (object instanceof AccoutTagJSONModel && wrappedAdapter != null && wrappedAdapter instanceof TagSelectGridAdapter) {
            AccoutTagJSONModel accoutTagJSONModel = (AccoutTagJSONModel) object;
            TagSelectGridAdapter tagSelectGridAdapter = (TagSelectGridAdapter) wrappedAdapter;
            List<String> selectTag = tagSelectGridAdapter.mSelectTag;
            // A false result means a fourth tag was refused, so a warning dialog is shown instead
            // of a redraw.
            boolean check = checkOperation(selectTag, accoutTagJSONModel.getTagCode());
            if (check) {
                tagSelectGridAdapter.notifyDataSetChanged();
            } else {
                onShowDialog("大湿兄，三种钓法达天下，选多了让人嫉妒哦");
            }
        }
    }

    /**
     * Toggles tagCode in the selection and caps it at three, e.g. with [a, b, c] tapping d returns
     * false and nothing changes, while tapping b leaves [a, c] and returns true; a null list
     * returns false.
     */
    private boolean checkOperation(List<String> selectTag, String tagCode) {
        if (selectTag == null) {
            return false;
        }
        if (selectTag.contains(tagCode)) {
            // unselect
            selectTag.remove(tagCode);
            return true;
        } else {
            // select
            if (selectTag.size() < 3) {
                selectTag.add(tagCode);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate so the bus does not keep a reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Gives the class an onEvent method, which greenrobot EventBus requires of any object passed
     * to register.
     */
    public void onEventMainThread(String message) {

    }

    /**
     * Does nothing if no save has started or the progress view is already closed.
     */
    private void dismissDialog() {
        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // In first-registration mode the back key is swallowed, so the user can leave only through
        // Skip or a successful save.
        if (!isFristRigisterEntry) {
            super.onBackPressed();
        }
    }

    public class TagSelectGridAdapter<T> extends BaseAdapter {
        private Context mContext = null;
        protected List<AccoutTagJSONModel> mDatas;
        private int DiplayWidth;
        /**
         * The live selection of tag codes; the enclosing activity reads and changes it directly.
         */
        private List<String> mSelectTag;
        private int itemHeight;
        private int itemWidth;

        public TagSelectGridAdapter() {
            super();
        }

        public TagSelectGridAdapter(Context context, List<AccoutTagJSONModel> list, List<String> mSelectTag) {
            super();
            this.mContext = context;
            if (list == null) {
                this.mDatas = new ArrayList<AccoutTagJSONModel>();
            } else {
                this.mDatas = list;
            }
            if (mSelectTag == null) {
                this.mSelectTag = new ArrayList<>();
            } else {
                this.mSelectTag = mSelectTag;
            }
            DiplayWidth = DisplayUtils.getDisplayWidth(context);
            // Splits the screen width into three columns after 60dp of margins and two 10dp gaps,
            // e.g. 1080px at density 3 gives (1080 - 180 - 60) / 3 = 280px wide and 280 + 120 =
            // 400px tall.
            itemWidth = (DiplayWidth - DisplayUtils.dip2px(context, 60) - DisplayUtils.dip2px(context, 10) * 2) / 3;
            itemHeight = itemWidth + DisplayUtils.dip2px(context, 40);
        }


        /**
         * Caches the item's child views on the cell's tag so recycled cells skip findViewById.
         */
        public class ViewHolde {
            TextView fishKillTv;
            ImageView skillBgIv;
            ImageView skillCheckIv;
            FrameLayout skillCardView;
        }

        @Override
        public int getCount() {
            if (this.mDatas != null) {
                return this.mDatas.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Indexes mDatas directly, so the position must already be mapped past any header
            // cells.
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolde holde;
            if (convertView == null) {
                holde = new ViewHolde();
                convertView = View.inflate(mContext, R.layout.fishkill_item, null);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
                convertView.setLayoutParams(params);
                holde.fishKillTv = (TextView) convertView.findViewById(R.id.fishkill_tv);
                holde.skillBgIv = (ImageView) convertView.findViewById(R.id.skill_bg_iv);
                holde.skillCheckIv = (ImageView) convertView.findViewById(R.id.skill_check_iv);
                holde.skillCardView = (FrameLayout) convertView.findViewById(R.id.skill_cardview);
                convertView.setTag(holde);
            } else {
                holde = (ViewHolde) convertView.getTag();
            }
            // The card is kept square at itemWidth on every bind, which leaves the extra 40dp of
            // item height for the rest of the cell.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            holde.skillCardView.setLayoutParams(layoutParams);
            AccoutTagJSONModel accoutTagJSONModel = (AccoutTagJSONModel) getItem(position);
            String tagName = accoutTagJSONModel.getTagName();
            String tagCode = accoutTagJSONModel.getTagCode();
            String fishSKillImgString = accoutTagJSONModel.getTagImg();
            // The background drawable name is the tag's image name plus "bg", and the image is
            // applied only when the lookup returns an id above -1.
            int bgResId = ZYResourceMan.getResId(fishSKillImgString + "bg", R.drawable.class);
            if (bgResId > -1) {
                Drawable bgDrawable = getResources().getDrawable(bgResId);
                holde.skillBgIv.setImageDrawable(bgDrawable);
            }
            // The check icon is picked again on every bind, so notifyDataSetChanged is enough to
            // show a toggle.
            if (mSelectTag != null && mSelectTag.contains(tagCode)) {
                holde.skillCheckIv.setImageResource(R.drawable.xz_new_icon);
            } else {
                holde.skillCheckIv.setImageResource(R.drawable.wxz_icon);
            }
            holde.fishKillTv.setText("" + tagName);
            return convertView;
        }

    }

    @Override
    public void onShowDialog(String message) {
        // Shows a shaking, cancelable message dialog whose only button closes it.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(message)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

}
