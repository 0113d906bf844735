/*
 * One screen both adds and edits a bank card. When the launching intent carries a serialized
 * "bank_card", its fields prefill the form and its id switches saving to edit mode. Tapping the
 * address builds a province/city picker from the province.json asset and keeps the choice in the
 * province and city fields. Saving checks each field in turn and toasts at the first empty one. It
 * then calls add or edit on BankCardViewModel and, once that request's LiveData delivers a
 * message, shows it and closes.
 */
package com.galriria.auction.home.mine.card;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galriria.auction.AuctionApplication;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.model.entity.BankCardEntity;
import com.galriria.auction.model.entity.JsonBean;
import com.galriria.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 银行卡管理-添加/编辑银行卡
 */
@Route(path = "/auction/user/edit_bank_card")
public class EditBankCardActivity extends BaseActivity implements View.OnClickListener {

  private BankCardViewModel viewModel;
  /** 编辑时用 */
  private String bankCardId;

  /** 开户行省份、城市 */
  String province, city;
  /** 户名，卡号，银行名称，分行/支行 */
  private EditText nameEt, identityEt, bankNameEt, bankSubNameEt;
  /**
   * Shows province and city joined by a space; save validates and sends the province and city
   * fields, not this text.
   */
  TextView addressTv;
  /** 是否设置为默认 */
  private CheckBox defCb;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_bank_card);
    TextView titleTv = findViewById(R.id.title_tv);
    nameEt = findViewById(R.id.name_et);
    identityEt = findViewById(R.id.identity_et);
    addressTv = findViewById(R.id.address_tv);
    bankNameEt = findViewById(R.id.bank_name_et);
    bankSubNameEt = findViewById(R.id.bank_sub_name_et);
    defCb = findViewById(R.id.def_cb);

    titleTv.setText("添加/编辑银行卡");
    findViewById(R.id.left_ib).setOnClickListener(this);
    findViewById(R.id.save_btn).setOnClickListener(this);
    addressTv.setOnClickListener(this);

    // Absent when adding, in which case bankCardId, province and city stay null and nothing is
    // prefilled.
    BankCardEntity bankCardEntity =
        (BankCardEntity) getIntent().getSerializableExtra("bank_card");
    if (bankCardEntity != null) {
      bankCardId = bankCardEntity.id;
      nameEt.setText(bankCardEntity.user_name);
      identityEt.setText(bankCardEntity.bank_number);
      province = bankCardEntity.province;
      city = bankCardEntity.city;
      // The address is shown only when both parts are present; otherwise save still asks for a
      // choice.
      if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
        addressTv.setText(province + " " + city);
      }
      bankNameEt.setText(bankCardEntity.bank_name);
      bankSubNameEt.setText(bankCardEntity.bank_sub_name);

      // An is_def of 1 checks the box; any other value leaves it unchecked.
      defCb.setChecked(bankCardEntity.is_def == 1);
    }

    /* 初始化ViewModel */
    viewModel = ViewModelProviders.of(this).get(BankCardViewModel.class);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_ib:
        finish();
        break;
      case R.id.address_tv:
        /* 隐藏输入法 */
        hideSoft(addressTv);
        // cityName is indexed [province][city] and areaName [province][city][area], both in the
        // same order as provinces, so picker indexes line up with them.
        final ArrayList<ArrayList<String>> cityName = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> areaName =
            new ArrayList<>();
        /* 解析json数据 */
        String provinceData = readAssetFile(AuctionApplication.getAppContext(),
            "province.json");
        ArrayList<JsonBean>
            provinces = new Gson().fromJson(provinceData, new TypeToken<ArrayList<JsonBean>>() {
        }.getType());
        for (int i = 0; i < provinces.size(); i++) {
          /* 该省的所有市 */
          ArrayList<String> cities = new ArrayList<>();
          /* 该市的所有县和地区 */
          ArrayList<ArrayList<String>> areas = new ArrayList<>();
          // For each city, its name goes into cities and its area list into areas at the same
          // index j.
          for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {
            cities.add(provinces.get(i).getCityList().get(j).getName());
            ArrayList<String> areaList = new ArrayList<>();
            /* 该城市的所有地区 */
            if (provinces.get(i).getCityList().get(j).getArea() != null
                && provinces.get(i).getCityList().get(j).getArea().size() != 0) {
              areaList.addAll(provinces.get(i).getCityList().get(j).getArea());
            } else {
              // A city with no area list still gets one empty entry, so every city has a non-empty
              // list.
              areaList.add("");
            }
            areas.add(areaList);
          }
          cityName.add(cities);
          areaName.add(areas);
        }
        /* 省、市二级选择器 */
        OptionsPickerBuilder builder =
            new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
              // options1 is the province index and options2 the city index inside it, so options1
              // = 2 and options2 = 0 give the third province and its first city. Empty lists yield
              // "", which save then rejects.
              @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = provinces.size() > 0 ?
                    provinces.get(options1).getPickerViewText() : "";
                city = cityName.size() > 0
                    && cityName.get(options1).size() > 0 ?
                    cityName.get(options1).get(options2) : "";
                addressTv.setText(province + " " + city);
              }
            });
        builder.mPickerOptions.textContentTitle = "城市选择";
        builder.mPickerOptions.bgColorTitle = Color.WHITE;
        builder.mPickerOptions.textContentConfirm = "确定";
        builder.mPickerOptions.textColorConfirm = ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.red);
        builder.mPickerOptions.textContentCancel = "取消";
        builder.mPickerOptions.textColorCancel = ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.gray_cc);
        builder.mPickerOptions.dividerColor = ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.gray_99);
        builder.mPickerOptions.textColorCenter = Color.BLACK;
        builder.mPickerOptions.textSizeContent = 20;
        builder.mPickerOptions.cyclic1 = true;
        // Attaches the picker to this activity's content view.
        builder.mPickerOptions.decorView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The picker is built from the options set directly on the builder's mPickerOptions above,
        // so they must be set before this line.
        OptionsPickerView optionPv = new OptionsPickerView<>(builder.mPickerOptions);
        /*二级联动效果*/
        optionPv.setPicker(provinces, cityName);
        optionPv.show();
        break;
      case R.id.save_btn:
        /* 户名 */
        String name = nameEt.getText().toString().trim();
        // Checks run in the order name, card number, address, bank, branch. The first empty one
        // toasts and returns from onClick, so no request is sent.
        if (TextUtils.isEmpty(name)) {
          Toast.makeText(this, "请填写户名", Toast.LENGTH_SHORT).show();
          return;
        }
        /* 卡号 */
        String number = identityEt.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
          Toast.makeText(this, "请填写卡号", Toast.LENGTH_SHORT).show();
          return;
        }
        /* 地址 */
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
          Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
          return;
        }
        /* 银行名称 */
        String bankName = bankNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(bankName)) {
          Toast.makeText(this, "请填写所属银行", Toast.LENGTH_SHORT).show();
          return;
        }
        /* 分行/支行 */
        String subName = bankSubNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(subName)) {
          Toast.makeText(this, "请填写分行/支行", Toast.LENGTH_SHORT).show();
          return;
        }
        /* 是否设置为默认 */
        int def = defCb.isChecked() ? 1 : 0;

        // A null or empty bankCardId means add; otherwise the card with that id is edited.
        if (TextUtils.isEmpty(bankCardId)) {
          viewModel.add(name, number, bankName, subName, province, city, def)
              .observe(this, new Observer<String>() {
                // Fires only when the request succeeds, since add sets its LiveData just in
                // onNext. On failure the screen stays open with the form intact.
                @Override public void onChanged(String message) {
                  ToastUtil.showToast(message);
                  finish();
                }
              });
        } else {
          viewModel.edit(bankCardId, name, number, bankName, subName, province, city, def)
              .observe(this, new Observer<String>() {
                // As with add, the message is shown and the screen closed only after edit
                // succeeds.
                @Override public void onChanged(String message) {
                  ToastUtil.showToast(message);
                  finish();
                }
              });
        }
        break;
      default:
        break;
    }
  }

  /**
   * 读取json文件
   *
   * @param context  {@link Context}
   * @param fileName 文件名称
   * @return 内容
   */
  private static String readAssetFile(Context context, String fileName) {
    // Concatenates the asset's lines with the line breaks dropped, then closes the asset. On an
    // IOException the text read so far is returned, possibly an empty string.
    InputStreamReader reader;
    BufferedReader br;
    StringBuilder sb = new StringBuilder();
    try {
      // InputStreamReader without a charset uses the platform default, which on Android is UTF-8.
      reader = new InputStreamReader(context.getAssets().open(fileName));
      br = new BufferedReader(reader);
      String line;
      while ((line = br.readLine()) != null) {
        sb.append(line);
      }
      br.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return sb.toString();
  }
}
