/*
 * Lets the user attach up to three product links, one per slot, and hand them back to the activity
 * that started it. The caller passes a hint text, a settings model and any products already
 * chosen, and those products are drawn into the slots on create. Tapping a slot's import button
 * fetches that product's detail through ProductViewModel. On success the model is stored in that
 * slot's field and drawn by runToMainThread; on failure the slot's fail layout is shown instead.
 * The close buttons clear a slot. The title bar's done button returns the non-null slot models, in
 * slot order, under "addEquitLink" with RESULT_OK, but only when the settings model's
 * productUrlInPost flag is 1.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.ProductInPostResponseJSONModel;
import com.cyririo.zyfish.domain.ProductResponseJSONModel;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.ProductViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddEquitmentLinkActivity extends CustomTitleBarActivity {


    /**
     * Chooses which of the three parallel view sets and model fields a fetch, render or error
     * handler works on.
     */
    private enum CurrentEquimentEnum {
        LINK_ONE,
        LINK_TWO,
        LINK_THREE
    };
    /**
     * Intent extra keys written by launchActivity and read back in onCreate.
     */
    private static final String HINT_TIP_TYPE = "hint_tip_type";
    private static final String COPY_DATA_PRUDCUT_TYPE = "copy_data_prudcut_type";
    private static final String COPY_DATA_TYPE = "copy_data_type";
    /**
     * Request code for startActivityForResult; the caller's onActivityResult must check it to
     * receive the "addEquitLink" list.
     */
    public static final int START_SELECT_REQUST_CODE = 50000;
    private TextView linkTitle,linkTitle2,linkTitle3;
    private TextView productPrice,productPrice2,productPrice3;
    private TextView productNum,productNum2,productNum3;
    private EditText addLinkEdit,addLinkEdit2,addLinkEdit3;
    private ImageView productImageView,productImageView2,productImageView3;
    private ImageView closeIv,closeIv2,closeIv3;
    private ImageView closeLinkIv,closeLinkIv2,closeLinkIv3;
    private TextView daoruZhuangbei,daoruZhuangbei2,daoruZhuangbei3;
    private LinearLayout linkLayout,linkLayout2,linkLayout3;
    private LinearLayout linkFailLayout,linkFailLayout2,linkFailLayout3;
    private LinearLayout productNumLayout,productNumLayout2,productNumLayout3;
    private ImageView releaseIv;
    private String hintTip;
    /**
     * Settings model from the caller. Its productUrlInPost flag gates the done button, and its
     * non-empty rule description and tap hint replace the layout's text and the default tapHint.
     */
    private ProductInPostResponseJSONModel copyProductInPostResponseJSONModel;
    private List<ProductResponseJSONModel> copyProductResponseJsonListModel;
    /**
     * Product currently held by slot one; non-null means the done button will return it. The
     * fields ending in 2 and 3 do the same for the other slots.
     */
    private ProductResponseJSONModel copyProductResponseJsonModel;
    private ProductResponseJSONModel copyProductResponseJsonModel2;
    private ProductResponseJSONModel copyProductResponseJsonModel3;
    /**
     * Filled only inside the done click handler, which finishes the activity right after, so it is
     * built once per result.
     */
    List<ProductResponseJSONModel> productResponseJSONModelList = new ArrayList<>();
    private CurrentEquimentEnum currentEquimentEnum = CurrentEquimentEnum.LINK_ONE;
    /**
     * Default dialog message for a done tap when releasing is not allowed; onCreate replaces it
     * when the settings model supplies a non-empty tap hint.
     */
    private String tapHint = "等级达到LV10才可以添加链接";
    /**
     * The context is cast to Activity, so it must be one. The list is cast to Serializable, so it
     * must be a serializable implementation such as ArrayList or null; otherwise the cast throws
     * ClassCastException.
     */
    public static void launchActivity(Context context, String hintTip, ProductInPostResponseJSONModel copyProductInPostResponseJSONModel, List<ProductResponseJSONModel> copyProductResponseJsonListModel) {

        Intent mIntent = new Intent(context, AddEquitmentLinkActivity.class);
        mIntent.putExtra(HINT_TIP_TYPE, hintTip);
        mIntent.putExtra(COPY_DATA_TYPE, (Serializable) copyProductResponseJsonListModel);
        mIntent.putExtra(COPY_DATA_PRUDCUT_TYPE, copyProductInPostResponseJSONModel);

        ((Activity) context).startActivityForResult(mIntent, START_SELECT_REQUST_CODE);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_equitment_link_layout);
        setHeaderTitle("装备链接");

        TextView productRuleDescTv = (TextView)findViewById(R.id.product_rule_desc);
        hintTip = getIntent().getStringExtra(HINT_TIP_TYPE);
        // Unchecked cast back to the list passed by launchActivity; null when the caller passed
        // null, in which case initCopyListData draws nothing.
        copyProductResponseJsonListModel = (List<ProductResponseJSONModel>)getIntent().getSerializableExtra(COPY_DATA_TYPE);
        copyProductInPostResponseJSONModel = (ProductInPostResponseJSONModel)getIntent().getSerializableExtra(COPY_DATA_PRUDCUT_TYPE);
        if(copyProductInPostResponseJSONModel != null && !TextUtils.isEmpty(copyProductInPostResponseJSONModel.getPruductRuleDesc())) {
            productRuleDescTv.setText("" + copyProductInPostResponseJSONModel.getPruductRuleDesc());
        }
        if(copyProductInPostResponseJSONModel != null && !TextUtils.isEmpty(copyProductInPostResponseJSONModel.getTapHint())) {
            tapHint = copyProductInPostResponseJSONModel.getTapHint();
        }
        setReturnVisible();
        setRightTitleBarText("完成");
        // The done button starts grey (no_click) and runToMainThread turns it black once any slot
        // shows a product. The colour is only visual: the click handler makes its own checks.
        setRightTitleBarColor(getResources().getColor(R.color.no_click));
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Two gates. Without permission a dialog with tapHint is shown. With permission
                // but all three slots null, the tap does nothing and the screen stays open.
                if(canReleaseProduct()) {
                    if(copyProductResponseJsonModel != null || copyProductResponseJsonModel2 != null || copyProductResponseJsonModel3 != null) {
                        Bundle mBundle = new Bundle();

                        // Slots are added in fixed order and null slots are skipped. For example,
                        // with slot two closed the result is [slot one, slot three].
                        if(copyProductResponseJsonModel != null) {
                            productResponseJSONModelList.add(copyProductResponseJsonModel);
                        }
                        if(copyProductResponseJsonModel2 != null) {
                            productResponseJSONModelList.add(copyProductResponseJsonModel2);
                        }
                        if(copyProductResponseJsonModel3 != null) {
                            productResponseJSONModelList.add(copyProductResponseJsonModel3);
                        }
                        mBundle.putSerializable("addEquitLink", (Serializable) productResponseJSONModelList);

                        setResult(RESULT_OK, new Intent().putExtras(mBundle));
                        finish();
                    }
                } else {
                    onShowDialog(tapHint);
                }

            }
        });
        // Views must be bound before initCopyListData, which writes into them; swapping these
        // calls would dereference null views.
        InitUIWithListView();
        initCopyListData();
    }


    /**
     * True only when the settings model exists and its flag equals exactly 1; a null model or any
     * other value denies release.
     */
    private boolean canReleaseProduct() {
        if(copyProductInPostResponseJSONModel != null && copyProductInPostResponseJSONModel.getProductUrlInPost() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Indices 0, 1 and 2 fill slots one to three; a list of two leaves slot three hidden. Only
     * those three indices are stored into slot fields, though every item is passed to
     * runToMainThread.
     */
    private void initCopyListData() {
        if(copyProductResponseJsonListModel != null && copyProductResponseJsonListModel.size() > 0) {
            for(int i = 0; i < copyProductResponseJsonListModel.size(); i++) {
                ProductResponseJSONModel productResponseJSONModel = copyProductResponseJsonListModel.get(i);
                // Local variable that shadows the field of the same name; the field itself is
                // never changed here.
                CurrentEquimentEnum currentEquimentEnum = CurrentEquimentEnum.LINK_ONE;
                if(i == 0) {
                    copyProductResponseJsonModel = productResponseJSONModel;
                    currentEquimentEnum = CurrentEquimentEnum.LINK_ONE;
                } else if(i == 1) {
                    copyProductResponseJsonModel2 = productResponseJSONModel;
                    currentEquimentEnum = CurrentEquimentEnum.LINK_TWO;
                } else if(i == 2) {
                    copyProductResponseJsonModel3 = productResponseJSONModel;
                    currentEquimentEnum = CurrentEquimentEnum.LINK_THREE;
                }

                runToMainThread(productResponseJSONModel, currentEquimentEnum);
            }

        }

    }
    /**
     * Holds the dialog of the most recent fetch; each fetch overwrites it, and dismissProgressView
     * closes whatever it refers to.
     */
    ZYFishProgressView showProgressView;
    /**
     * Shows a progress dialog, then requests the product detail with a new ProductViewModel. The
     * final slot parameter routes both callbacks back to the right fields and views.
     */
    private void feachToServer(String productId, final CurrentEquimentEnum currentEquimentEnum) {
        showProgressView = ZYFishProgressView.show(this, "加载中...", false, null);
        final ProductViewModel productViewModel = new ProductViewModel(this);
        //查询商品id
        productViewModel.feachPruductDetail(productId, new BaseViewModel.BaseRequestCallBack<ProductResponseJSONModel>() {
            @Override
            public void onResponse(ProductResponseJSONModel obj) {

                dismissProgressView();
                // The slot model is replaced by whatever the server returned, even a response with
                // no entities. In that case runToMainThread draws nothing, yet the slot is
                // non-null and will still be returned by done.
                if(currentEquimentEnum == CurrentEquimentEnum.LINK_ONE) {
                    copyProductResponseJsonModel = obj;
                } else if(currentEquimentEnum == CurrentEquimentEnum.LINK_TWO) {
                    copyProductResponseJsonModel2 = obj;
                } else if(currentEquimentEnum == CurrentEquimentEnum.LINK_THREE) {
                    copyProductResponseJsonModel3 = obj;
                }
                runToMainThread(obj, currentEquimentEnum);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                // The fail layout replaces the product layout, but the slot's previous model is
                // not cleared, so done still returns it.
                if(currentEquimentEnum == CurrentEquimentEnum.LINK_ONE) {
                    linkFailLayout.setVisibility(View.VISIBLE);
                    linkLayout.setVisibility(View.GONE);
                } else if(currentEquimentEnum == CurrentEquimentEnum.LINK_TWO) {
                    linkFailLayout2.setVisibility(View.VISIBLE);
                    linkLayout2.setVisibility(View.GONE);
                } else if(currentEquimentEnum == CurrentEquimentEnum.LINK_THREE) {
                    linkFailLayout3.setVisibility(View.VISIBLE);
                    linkLayout3.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Draws the first entity of obj into the slot's views and turns the done button black. It does
     * nothing when obj is null or has no entities. Name and link text are written only when
     * non-empty, the price is prefixed with a space, and the link input is overwritten with the
     * entity's url.
     */
    private void runToMainThread(final ProductResponseJSONModel obj, final CurrentEquimentEnum currentEquimentEnum) {
        if(obj != null && obj.getEntities() != null && obj.getEntities().size() > 0) {
            setRightTitleBarColor(getResources().getColor(R.color.black));
            ProductEntityJSOMModel productEntityJSOMModel = obj.getEntities().get(0);
            List<String> thumbnails_Images = productEntityJSOMModel.getImages();
            String productName = productEntityJSOMModel.getName();
            String productPriceStr = productEntityJSOMModel.getPrice();

            int productNumInt = productEntityJSOMModel.getSaleNum();
            String productId = productEntityJSOMModel.getUrl();
            if(currentEquimentEnum == CurrentEquimentEnum.LINK_ONE) {
                linkLayout.setVisibility(View.VISIBLE);
                linkFailLayout.setVisibility(View.GONE);
                if(thumbnails_Images != null && thumbnails_Images.size() > 0) {
                    String path = thumbnails_Images.get(0);
                    // Only the first image is loaded, through the shared Glide helper on
                    // SingleObject.
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(AddEquitmentLinkActivity.this, path, productImageView);
                }
                if(!TextUtils.isEmpty(productName)) {
                    linkTitle.setText("" + productName);
                }
                // The count row is shown only for a positive sale count and never hidden here. A
                // slot that once showed a count keeps the row visible after a zero-count product,
                // while the text still becomes "0".
                if(productNumInt > 0) {
                    productNumLayout.setVisibility(View.VISIBLE);
                }
                productNum.setText("" + productNumInt);
                productPrice.setText(" " + productPriceStr);
                if(!TextUtils.isEmpty(productId)) {
                    addLinkEdit.setText("" + productId);
                }
            } else if(currentEquimentEnum == CurrentEquimentEnum.LINK_TWO) {
                // Same rendering as slot one, applied to the second view set.
                linkLayout2.setVisibility(View.VISIBLE);
                linkFailLayout2.setVisibility(View.GONE);
                if(thumbnails_Images != null && thumbnails_Images.size() > 0) {
                    String path = thumbnails_Images.get(0);
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(AddEquitmentLinkActivity.this, path, productImageView2);
                }
                if(!TextUtils.isEmpty(productName)) {
                    linkTitle2.setText("" + productName);
                }
                if(productNumInt > 0) {
                    productNumLayout2.setVisibility(View.VISIBLE);
                }
                productNum2.setText("" + productNumInt);
                productPrice2.setText(" " + productPriceStr);
                if(!TextUtils.isEmpty(productId)) {
                    addLinkEdit2.setText("" + productId);
                }
            } else if(currentEquimentEnum == CurrentEquimentEnum.LINK_THREE) {
                // Same rendering as slot one, applied to the third view set.
                linkLayout3.setVisibility(View.VISIBLE);
                linkFailLayout3.setVisibility(View.GONE);
                if(thumbnails_Images != null && thumbnails_Images.size() > 0) {
                    String path = thumbnails_Images.get(0);
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(AddEquitmentLinkActivity.this, path, productImageView3);
                }
                if(!TextUtils.isEmpty(productName)) {
                    linkTitle3.setText("" + productName);
                }
                if(productNumInt > 0) {
                    productNumLayout3.setVisibility(View.VISIBLE);
                }
                productNum3.setText("" + productNumInt);
                productPrice3.setText(" " + productPriceStr);
                if(!TextUtils.isEmpty(productId)) {
                    addLinkEdit3.setText("" + productId);
                }
            }

        }
    }
    /**
     * Binds every view of the three slots and wires their listeners. onCreate reads hintTip from
     * the intent before calling this, since the input hints are set from it.
     */
    private void InitUIWithListView() {
        releaseIv = (ImageView)findViewById(R.id.release_iv);
        releaseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the equipment instruction page in the in-app web view.
                PromotionWebViewActivity.launchActivity(AddEquitmentLinkActivity.this, "http://www.fishing-app.example/static/equipment_instruction.html");
            }
        });

        productNumLayout = (LinearLayout)findViewById(R.id.product_num_layout);
        productNumLayout2 = (LinearLayout)findViewById(R.id.product_num_layout_2);
        productNumLayout3 = (LinearLayout)findViewById(R.id.product_num_layout_3);


        linkLayout = (LinearLayout)findViewById(R.id.link_layout);
        linkLayout2 = (LinearLayout)findViewById(R.id.link_layout_2);
        linkLayout3 = (LinearLayout)findViewById(R.id.link_layout_3);

        closeLinkIv = (ImageView)findViewById(R.id.close_link_iv);
        closeLinkIv2 = (ImageView)findViewById(R.id.close_link_iv_2);
        closeLinkIv3 = (ImageView)findViewById(R.id.close_link_iv_3);

        closeLinkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the typed link; the slot's model and displayed product stay, so done
                // still returns them.
                addLinkEdit.setText("");
            }
        });
        closeLinkIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLinkEdit2.setText("");
            }
        });
        closeLinkIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLinkEdit3.setText("");
            }
        });

        closeIv = (ImageView)findViewById(R.id.close_iv);
        closeIv2 = (ImageView)findViewById(R.id.close_iv_2);
        closeIv3 = (ImageView)findViewById(R.id.close_iv_3);
        // Hides slot one and drops its model. Once all three slots are null the done button turns
        // grey again, the reverse of runToMainThread's colouring.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linkLayout.setVisibility(View.GONE);
                copyProductResponseJsonModel = null;
                if(copyProductResponseJsonModel == null && copyProductResponseJsonModel2 == null && copyProductResponseJsonModel3 == null) {
                    setRightTitleBarColor(getResources().getColor(R.color.no_click));
                }
            }
        });
        closeIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linkLayout2.setVisibility(View.GONE);
                copyProductResponseJsonModel2 = null;
                if(copyProductResponseJsonModel == null && copyProductResponseJsonModel2 == null && copyProductResponseJsonModel3 == null) {
                    setRightTitleBarColor(getResources().getColor(R.color.no_click));
                }
            }
        });
        closeIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linkLayout3.setVisibility(View.GONE);
                copyProductResponseJsonModel3 = null;
                if(copyProductResponseJsonModel == null && copyProductResponseJsonModel2 == null && copyProductResponseJsonModel3 == null) {
                    setRightTitleBarColor(getResources().getColor(R.color.no_click));
                }
            }
        });

        linkFailLayout = (LinearLayout)findViewById(R.id.link_fail_layout);
        linkFailLayout2 = (LinearLayout)findViewById(R.id.link_fail_layout_2);
        linkFailLayout3 = (LinearLayout)findViewById(R.id.link_fail_layout_3);

        productNum = (TextView)findViewById(R.id.product_num);
        productNum2 = (TextView)findViewById(R.id.product_num_2);
        productNum3 = (TextView)findViewById(R.id.product_num_3);


        productImageView = (ImageView)findViewById(R.id.product_image);
        productImageView2 = (ImageView)findViewById(R.id.product_image_2);
        productImageView3 = (ImageView)findViewById(R.id.product_image_3);
        productPrice = (TextView)findViewById(R.id.product_price);
        productPrice2 = (TextView)findViewById(R.id.product_price_2);
        productPrice3 = (TextView)findViewById(R.id.product_price_3);

        linkTitle = (TextView)findViewById(R.id.link_title);
        linkTitle2 = (TextView)findViewById(R.id.link_title_2);
        linkTitle3 = (TextView)findViewById(R.id.link_title_3);
        addLinkEdit = (EditText)findViewById(R.id.add_link_edit);
        addLinkEdit2 = (EditText)findViewById(R.id.add_link_edit_2);
        addLinkEdit3 = (EditText)findViewById(R.id.add_link_edit_3);

        //设置背景文本提示
        if(!TextUtils.isEmpty(hintTip)) {
            // The same hint goes to all three inputs; when hintTip is empty the layout's own hints
            // remain.
            addLinkEdit.setHint("" + hintTip);
            addLinkEdit2.setHint("" + hintTip);
            addLinkEdit3.setHint("" + hintTip);
        }
        daoruZhuangbei = (TextView) findViewById(R.id.daoru_zhuangbei);
        daoruZhuangbei2 = (TextView) findViewById(R.id.daoru_zhuangbei_2);
        daoruZhuangbei3 = (TextView) findViewById(R.id.daoru_zhuangbei_3);
        daoruZhuangbei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw input text is sent as the product id. Only an empty string is rejected
                // with a toast, so whitespace-only input still triggers a request.
                final String productId = addLinkEdit.getText().toString();
                if(!TextUtils.isEmpty(productId)) {
                    feachToServer(productId,CurrentEquimentEnum.LINK_ONE);
                } else {
                    Toast.makeText(AddEquitmentLinkActivity.this, "需要添加装备链接", Toast.LENGTH_SHORT).show();
                }

            }
        });
        daoruZhuangbei2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same import flow as slot one, targeting slot two.
                final String productId = addLinkEdit2.getText().toString();
                if(!TextUtils.isEmpty(productId)) {
                    feachToServer(productId,CurrentEquimentEnum.LINK_TWO);
                } else {
                    Toast.makeText(AddEquitmentLinkActivity.this, "需要添加装备链接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        daoruZhuangbei3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same import flow as slot one, targeting slot three.
                final String productId = addLinkEdit3.getText().toString();
                if(!TextUtils.isEmpty(productId)) {
                    feachToServer(productId,CurrentEquimentEnum.LINK_THREE);
                } else {
                    Toast.makeText(AddEquitmentLinkActivity.this, "需要添加装备链接", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED with no list. The exit
     * animation mirrors launchActivity's in_from_top entry.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }
    /**
     * Guarded so it is a no-op when no fetch has run yet or the dialog is already closed.
     */
    private void dismissProgressView(){
        if(showProgressView != null && showProgressView.isShowing()){
            showProgressView.dismiss();
        }
    }
}
