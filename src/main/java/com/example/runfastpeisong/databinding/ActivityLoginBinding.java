/*
 * Binds the views of the activity_login layout to typed fields, so callers reach each child view
 * without repeated id lookups. Control enters through either inflate overload, which builds the
 * view tree and hands its root to bind. bind can also be called directly on a root that already
 * exists. bind finds each required child by id and stops at the first one it cannot find, throwing
 * with that id's resource name; otherwise it passes every found view to the private constructor.
 * The resulting object holds only final references, so it reflects the tree at bind time and is
 * not refreshed if views are later replaced.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;
import com.evsatro.views.SeniorEditText;
import com.evsatro.views.TimeView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds one final reference per required child view plus the root. Because the constructor is
 * private, instances come only from the static factories at the end, and nothing can change them
 * after construction.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The same object that was given to bind, cast to RelativeLayout. It stays private and is
   * exposed through getRoot to satisfy the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two TimeView fields use a custom view type imported from outside this package. The binding
   * only stores them and adds no behavior of its own.
   */
  @NonNull
  public final TimeView btnGetMessageRegister;

  @NonNull
  public final TimeView btnGetMessageReset;

  /**
   * Plain framework Button references; no listeners are attached anywhere in this class, so click
   * handling belongs to whoever owns the binding.
   */
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnReset;

  /**
   * This class never reads or sets the checked state, so the box starts however the layout
   * declares it.
   */
  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout clFaceLogin;

  /**
   * Held with the type the lookup in bind assigns it to, so only TextView methods are available
   * here without a further cast.
   */
  @NonNull
  public final TextView etLoginName;

  @NonNull
  public final TextView etLoginNameReset;

  /**
   * Many fields share the MaterialEditText type, so the compiler cannot catch two of them being
   * swapped in the constructor call. Keep the argument order in bind matched to the parameter
   * list.
   */
  @NonNull
  public final MaterialEditText etMessageCodeRegister;

  @NonNull
  public final MaterialEditText etMessageCodeReset;

  /**
   * etPwd and etTel share the SeniorEditText type and are bound independently of the
   * MaterialEditText fields.
   */
  @NonNull
  public final SeniorEditText etPwd;

  @NonNull
  public final MaterialEditText etPwdRegister;

  @NonNull
  public final MaterialEditText etPwdRegisterRepeat;

  @NonNull
  public final MaterialEditText etPwdReset;

  @NonNull
  public final MaterialEditText etPwdResetRepeat;

  @NonNull
  public final SeniorEditText etTel;

  @NonNull
  public final MaterialEditText etTelRegister;

  @NonNull
  public final MaterialEditText etTelReset;

  @NonNull
  public final MaterialEditText etVerifyCodeLogin;

  @NonNull
  public final MaterialEditText etVerifyCodeRegister;

  @NonNull
  public final MaterialEditText etVerifyCodeReset;

  /**
   * ImageView references; the images they show come from the layout, since this class sets none.
   */
  @NonNull
  public final ImageView ivAgreementLogo;

  @NonNull
  public final ImageView ivAliIcon;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivVerifyCodeLogin;

  @NonNull
  public final ImageView ivVerifyCodeRegister;

  @NonNull
  public final ImageView ivVerifyCodeReset;

  /**
   * LinearLayoutCompat does not extend the framework LinearLayout, so this field cannot be treated
   * as one of the LinearLayout fields below without a cast that would fail.
   */
  @NonNull
  public final LinearLayoutCompat llAgreement;

  /**
   * Container references; this class never changes their visibility or their children.
   */
  @NonNull
  public final LinearLayout llAgreementTexts;

  @NonNull
  public final LinearLayout llAgreements;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llFaceLogin;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final LinearLayout llResetPwd;

  @NonNull
  public final LinearLayout llVerifyCodeLogin;

  /**
   * Held as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View loginNameLine;

  @NonNull
  public final View loginNameResetLine;

  /**
   * bind checks only that each radio button id exists somewhere under the root, not that the
   * button sits inside the RadioGroup bound below.
   */
  @NonNull
  public final RadioButton radioMan;

  @NonNull
  public final RadioButton radioWoman;

  @NonNull
  public final View registerLine;

  @NonNull
  public final RadioGroup rgSex;

  /**
   * The scroll container is bound like any other child; its scroll position is not touched here.
   */
  @NonNull
  public final HorizontalScrollView scrollerView;

  /**
   * TextView references make up the rest of the fields. Each is non-null once bind returns.
   */
  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBackLoginRegister;

  @NonNull
  public final TextView tvBackLoginReset;

  @NonNull
  public final TextView tvCustomAgreement;

  @NonNull
  public final TextView tvDisclaimerAgreement;

  @NonNull
  public final TextView tvFaceLoginText;

  @NonNull
  public final TextView tvFindLoginName;

  @NonNull
  public final TextView tvFindLoginNameReset;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvReadAgreement;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSuReadAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Only bind calls this, passing the arguments positionally in exactly this order. Because many
   * parameters share a type, swapping two neighbours still compiles but binds the wrong view. Any
   * edit must keep this parameter list, the assignments and the call in bind in step.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TimeView btnGetMessageRegister, @NonNull TimeView btnGetMessageReset,
      @NonNull Button btnLogin, @NonNull Button btnRegister, @NonNull Button btnReset,
      @NonNull CheckBox cbAgreement, @NonNull ConstraintLayout clFaceLogin,
      @NonNull TextView etLoginName, @NonNull TextView etLoginNameReset,
      @NonNull MaterialEditText etMessageCodeRegister, @NonNull MaterialEditText etMessageCodeReset,
      @NonNull SeniorEditText etPwd, @NonNull MaterialEditText etPwdRegister,
      @NonNull MaterialEditText etPwdRegisterRepeat, @NonNull MaterialEditText etPwdReset,
      @NonNull MaterialEditText etPwdResetRepeat, @NonNull SeniorEditText etTel,
      @NonNull MaterialEditText etTelRegister, @NonNull MaterialEditText etTelReset,
      @NonNull MaterialEditText etVerifyCodeLogin,
      @NonNull MaterialEditText etVerifyCodeRegister, @NonNull MaterialEditText etVerifyCodeReset,
      @NonNull ImageView ivAgreementLogo, @NonNull ImageView ivAliIcon, @NonNull ImageView ivLogo,
      @NonNull ImageView ivVerifyCodeLogin, @NonNull ImageView ivVerifyCodeRegister,
      @NonNull ImageView ivVerifyCodeReset, @NonNull LinearLayoutCompat llAgreement,
      @NonNull LinearLayout llAgreementTexts, @NonNull LinearLayout llAgreements,
      @NonNull LinearLayout llAll, @NonNull LinearLayout llFaceLogin, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llRegister, @NonNull LinearLayout llResetPwd,
      @NonNull LinearLayout llVerifyCodeLogin, @NonNull View loginNameLine,
      @NonNull View loginNameResetLine, @NonNull RadioButton radioMan, @NonNull RadioButton radioWoman,
      @NonNull View registerLine, @NonNull RadioGroup rgSex,
      @NonNull HorizontalScrollView scrollerView, @NonNull TextView tvAgreement,
      @NonNull TextView tvBackLoginRegister, @NonNull TextView tvBackLoginReset,
      @NonNull TextView tvCustomAgreement, @NonNull TextView tvDisclaimerAgreement,
      @NonNull TextView tvFaceLoginText, @NonNull TextView tvFindLoginName,
      @NonNull TextView tvFindLoginNameReset, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvReadAgreement,
      @NonNull TextView tvRegister, @NonNull TextView tvSuReadAgreement,
      @NonNull TextView tvUserAgreement) {
    // The assignments do no validation of their own: bind has already rejected every null lookup
    // before calling here.
    this.rootView = rootView;
    this.btnGetMessageRegister = btnGetMessageRegister;
    this.btnGetMessageReset = btnGetMessageReset;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.btnReset = btnReset;
    this.cbAgreement = cbAgreement;
    this.clFaceLogin = clFaceLogin;
    this.etLoginName = etLoginName;
    this.etLoginNameReset = etLoginNameReset;
    this.etMessageCodeRegister = etMessageCodeRegister;
    this.etMessageCodeReset = etMessageCodeReset;
    this.etPwd = etPwd;
    this.etPwdRegister = etPwdRegister;
    this.etPwdRegisterRepeat = etPwdRegisterRepeat;
    this.etPwdReset = etPwdReset;
    this.etPwdResetRepeat = etPwdResetRepeat;
    this.etTel = etTel;
    this.etTelRegister = etTelRegister;
    this.etTelReset = etTelReset;
    this.etVerifyCodeLogin = etVerifyCodeLogin;
    this.etVerifyCodeRegister = etVerifyCodeRegister;
    this.etVerifyCodeReset = etVerifyCodeReset;
    this.ivAgreementLogo = ivAgreementLogo;
    this.ivAliIcon = ivAliIcon;
    this.ivLogo = ivLogo;
    this.ivVerifyCodeLogin = ivVerifyCodeLogin;
    this.ivVerifyCodeRegister = ivVerifyCodeRegister;
    this.ivVerifyCodeReset = ivVerifyCodeReset;
    this.llAgreement = llAgreement;
    this.llAgreementTexts = llAgreementTexts;
    this.llAgreements = llAgreements;
    this.llAll = llAll;
    this.llFaceLogin = llFaceLogin;
    this.llLogin = llLogin;
    this.llRegister = llRegister;
    this.llResetPwd = llResetPwd;
    this.llVerifyCodeLogin = llVerifyCodeLogin;
    this.loginNameLine = loginNameLine;
    this.loginNameResetLine = loginNameResetLine;
    this.radioMan = radioMan;
    this.radioWoman = radioWoman;
    this.registerLine = registerLine;
    this.rgSex = rgSex;
    this.scrollerView = scrollerView;
    this.tvAgreement = tvAgreement;
    this.tvBackLoginRegister = tvBackLoginRegister;
    this.tvBackLoginReset = tvBackLoginReset;
    this.tvCustomAgreement = tvCustomAgreement;
    this.tvDisclaimerAgreement = tvDisclaimerAgreement;
    this.tvFaceLoginText = tvFaceLoginText;
    this.tvFindLoginName = tvFindLoginName;
    this.tvFindLoginNameReset = tvFindLoginNameReset;
    this.tvForgetPwd = tvForgetPwd;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvReadAgreement = tvReadAgreement;
    this.tvRegister = tvRegister;
    this.tvSuReadAgreement = tvSuReadAgreement;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers get the layout's real
   * type without casting. It returns the very object that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent. With a null parent the inflater has no container to
   * create layout params from, so the root's layout_ attributes from the XML are dropped until the
   * view is added somewhere.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null: addView is then called on it, and a null
   * parent throws NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When parent is present it is used only to create
    // fitting layout params for the root, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching happens before bind. If bind then throws for a missing view, the root has already
    // been added to parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not parent, so lookups search only the new tree even when
    // it sits inside a larger one.
    return bind(root);
  }

  /**
   * Can be used on its own for a root inflated elsewhere, but that root must be a RelativeLayout.
   * The cast runs only at the constructor call, after every lookup has passed, and a different
   * type throws ClassCastException rather than the missing-view exception. Each assignment from
   * findChildViewById also casts to the local's declared type, so a layout view of the wrong class
   * throws ClassCastException at its own lookup.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every exit from this block other than the final return is a break, which jumps straight to
    // the error code after the block with id still holding the failed lookup. The label shares its
    // name with the String local below without conflict, because Java keeps labels and variables
    // in separate namespaces.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. Example: if both btn_login and
      // et_tel are absent, the break happens at btn_login, so only that id is reported. The second
      // absence surfaces only after the first is resolved.
      id = R.id.btn_get_message_register;
      // Searches the descendants of rootView for the id and returns null rather than throwing when
      // nothing matches; each check that follows relies on that null.
      TimeView btnGetMessageRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMessageRegister == null) {
        break missingId;
      }

      id = R.id.btn_get_message_reset;
      TimeView btnGetMessageReset = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMessageReset == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.clFaceLogin;
      ConstraintLayout clFaceLogin = ViewBindings.findChildViewById(rootView, id);
      if (clFaceLogin == null) {
        break missingId;
      }

      id = R.id.et_login_name;
      TextView etLoginName = ViewBindings.findChildViewById(rootView, id);
      if (etLoginName == null) {
        break missingId;
      }

      id = R.id.et_login_name_reset;
      TextView etLoginNameReset = ViewBindings.findChildViewById(rootView, id);
      if (etLoginNameReset == null) {
        break missingId;
      }

      id = R.id.et_message_code_register;
      MaterialEditText etMessageCodeRegister = ViewBindings.findChildViewById(rootView, id);
      if (etMessageCodeRegister == null) {
        break missingId;
      }

      id = R.id.et_message_code_reset;
      MaterialEditText etMessageCodeReset = ViewBindings.findChildViewById(rootView, id);
      if (etMessageCodeReset == null) {
        break missingId;
      }

      // The two SeniorEditText lookups are interleaved with MaterialEditText ones because the
      // order follows the field names, not the view types.
      id = R.id.et_pwd;
      SeniorEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_register;
      MaterialEditText etPwdRegister = ViewBindings.findChildViewById(rootView, id);
      if (etPwdRegister == null) {
        break missingId;
      }

      id = R.id.et_pwd_register_repeat;
      MaterialEditText etPwdRegisterRepeat = ViewBindings.findChildViewById(rootView, id);
      if (etPwdRegisterRepeat == null) {
        break missingId;
      }

      id = R.id.et_pwd_reset;
      MaterialEditText etPwdReset = ViewBindings.findChildViewById(rootView, id);
      if (etPwdReset == null) {
        break missingId;
      }

      id = R.id.et_pwd_reset_repeat;
      MaterialEditText etPwdResetRepeat = ViewBindings.findChildViewById(rootView, id);
      if (etPwdResetRepeat == null) {
        break missingId;
      }

      id = R.id.et_tel;
      SeniorEditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.et_tel_register;
      MaterialEditText etTelRegister = ViewBindings.findChildViewById(rootView, id);
      if (etTelRegister == null) {
        break missingId;
      }

      id = R.id.et_tel_reset;
      MaterialEditText etTelReset = ViewBindings.findChildViewById(rootView, id);
      if (etTelReset == null) {
        break missingId;
      }

      id = R.id.et_verify_code_login;
      MaterialEditText etVerifyCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCodeLogin == null) {
        break missingId;
      }

      id = R.id.et_verify_code_register;
      MaterialEditText etVerifyCodeRegister = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCodeRegister == null) {
        break missingId;
      }

      id = R.id.et_verify_code_reset;
      MaterialEditText etVerifyCodeReset = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCodeReset == null) {
        break missingId;
      }

      id = R.id.iv_agreement_logo;
      ImageView ivAgreementLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreementLogo == null) {
        break missingId;
      }

      id = R.id.ivAliIcon;
      ImageView ivAliIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAliIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_verify_code_login;
      ImageView ivVerifyCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyCodeLogin == null) {
        break missingId;
      }

      id = R.id.iv_verify_code_register;
      ImageView ivVerifyCodeRegister = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyCodeRegister == null) {
        break missingId;
      }

      id = R.id.iv_verify_code_reset;
      ImageView ivVerifyCodeReset = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyCodeReset == null) {
        break missingId;
      }

      // This lookup assigns to LinearLayoutCompat, so the view under ll_agreement in the layout
      // must be that class or a subclass for the cast to succeed.
      id = R.id.ll_agreement;
      LinearLayoutCompat llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_agreement_texts;
      LinearLayout llAgreementTexts = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementTexts == null) {
        break missingId;
      }

      id = R.id.ll_agreements;
      LinearLayout llAgreements = ViewBindings.findChildViewById(rootView, id);
      if (llAgreements == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.llFaceLogin;
      LinearLayout llFaceLogin = ViewBindings.findChildViewById(rootView, id);
      if (llFaceLogin == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.ll_reset_pwd;
      LinearLayout llResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (llResetPwd == null) {
        break missingId;
      }

      id = R.id.ll_verify_code_login;
      LinearLayout llVerifyCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyCodeLogin == null) {
        break missingId;
      }

      // Plain View lookups succeed for any view class, so these checks only ensure that the ids
      // exist.
      id = R.id.login_name_line;
      View loginNameLine = ViewBindings.findChildViewById(rootView, id);
      if (loginNameLine == null) {
        break missingId;
      }

      id = R.id.login_name_reset_line;
      View loginNameResetLine = ViewBindings.findChildViewById(rootView, id);
      if (loginNameResetLine == null) {
        break missingId;
      }

      // Radio buttons are found anywhere under the root; nothing here ties them to the rg_sex
      // group looked up further down.
      id = R.id.radio_man;
      RadioButton radioMan = ViewBindings.findChildViewById(rootView, id);
      if (radioMan == null) {
        break missingId;
      }

      id = R.id.radio_woman;
      RadioButton radioWoman = ViewBindings.findChildViewById(rootView, id);
      if (radioWoman == null) {
        break missingId;
      }

      id = R.id.register_line;
      View registerLine = ViewBindings.findChildViewById(rootView, id);
      if (registerLine == null) {
        break missingId;
      }

      id = R.id.rg_sex;
      RadioGroup rgSex = ViewBindings.findChildViewById(rootView, id);
      if (rgSex == null) {
        break missingId;
      }

      // The lookup needs a HorizontalScrollView or a subclass of it under scroller_view; a
      // vertical ScrollView would fail the cast.
      id = R.id.scroller_view;
      HorizontalScrollView scrollerView = ViewBindings.findChildViewById(rootView, id);
      if (scrollerView == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_back_login_register;
      TextView tvBackLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvBackLoginRegister == null) {
        break missingId;
      }

      id = R.id.tv_back_login_reset;
      TextView tvBackLoginReset = ViewBindings.findChildViewById(rootView, id);
      if (tvBackLoginReset == null) {
        break missingId;
      }

      id = R.id.tvCustomAgreement;
      TextView tvCustomAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomAgreement == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer_agreement;
      TextView tvDisclaimerAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimerAgreement == null) {
        break missingId;
      }

      id = R.id.tvFaceLoginText;
      TextView tvFaceLoginText = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceLoginText == null) {
        break missingId;
      }

      id = R.id.tv_find_login_name;
      TextView tvFindLoginName = ViewBindings.findChildViewById(rootView, id);
      if (tvFindLoginName == null) {
        break missingId;
      }

      id = R.id.tv_find_login_name_reset;
      TextView tvFindLoginNameReset = ViewBindings.findChildViewById(rootView, id);
      if (tvFindLoginNameReset == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvReadAgreement;
      TextView tvReadAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAgreement == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvSuReadAgreement;
      TextView tvSuReadAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvSuReadAgreement == null) {
        break missingId;
      }

      // This is the last check. Passing it means every listed id was found with a non-null view of
      // the expected type.
      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Once every local is non-null, the block exits through this return. So the code after the
      // block runs only when some lookup took the break.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnGetMessageRegister,
          btnGetMessageReset, btnLogin, btnRegister, btnReset, cbAgreement, clFaceLogin,
          etLoginName, etLoginNameReset, etMessageCodeRegister, etMessageCodeReset, etPwd,
          etPwdRegister, etPwdRegisterRepeat, etPwdReset, etPwdResetRepeat, etTel, etTelRegister,
          etTelReset, etVerifyCodeLogin, etVerifyCodeRegister, etVerifyCodeReset, ivAgreementLogo,
          ivAliIcon, ivLogo, ivVerifyCodeLogin, ivVerifyCodeRegister, ivVerifyCodeReset,
          llAgreement, llAgreementTexts, llAgreements, llAll, llFaceLogin, llLogin, llRegister,
          llResetPwd, llVerifyCodeLogin, loginNameLine, loginNameResetLine, radioMan, radioWoman,
          registerLine, rgSex, scrollerView, tvAgreement, tvBackLoginRegister, tvBackLoginReset,
          tvCustomAgreement, tvDisclaimerAgreement, tvFaceLoginText, tvFindLoginName,
          tvFindLoginNameReset, tvForgetPwd, tvPrivacyPolicy, tvReadAgreement, tvRegister,
          tvSuReadAgreement, tvUserAgreement);
    }
    // getResourceName turns the numeric id back into its full resource name in package:id/entry
    // form, so the message names the view instead of giving a raw integer. Example: a missing
    // btn_reset yields a message ending in id/btn_reset.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here backs the @NonNull promise on every field: a binding is either
    // complete or not created at all, and callers never see a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
