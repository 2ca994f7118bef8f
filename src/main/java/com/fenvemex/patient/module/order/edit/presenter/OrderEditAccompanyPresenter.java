/*
 * Presenter for an accompany-service order form. It gathers a patient, a located address, a
 * department, a time, a description and coupons, loads defaults from the server, validates the
 * form and submits the order. The constructor registers a pay listener that onDestroy removes.
 * initData reads the launching intent and draws empty fields, then getFormData fills them from the
 * server and fetches a coupon hint. Each picker screen returns through onActivityResult, which
 * stores the choice, redraws that field and rechecks completeness. doSubmit validates with tips,
 * sends the order, notifies order listeners and opens the payment-channel popup.
 */
package com.fenvemex.patient.module.order.edit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.LogUtil;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.address.view.AddressListActivity;
import com.fenvemex.patient.module.coupon.model.Coupon;
import com.fenvemex.patient.module.coupon.utils.CouponHelper;
import com.fenvemex.patient.module.location.view.LocationActivity;
import com.fenvemex.patient.module.order.coupon.view.OrderCouponActivity;
import com.fenvemex.patient.module.order.department.view.DepartmentActivity;
import com.fenvemex.patient.module.order.edit.view.IOrderEditAccompanyView;
import com.fenvemex.patient.module.order.interfaces.OnOrderActionListener;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.module.order.model.Param;
import com.fenvemex.patient.module.order.time.view.OrderTimeActivity;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.net.NetLoader;
import com.fenvemex.patient.utils.pay.OnPayActionListener;
import com.fenvemex.patient.utils.pay.PayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class OrderEditAccompanyPresenter implements IOrderEditAccompanyPresenter, BaseData
{

	private final IOrderEditAccompanyView	orderEditView;
	/**
	 * Built from the view's activity and added to PayHelper in the constructor; onDestroy removes
	 * this same instance, so the two calls must stay paired.
	 */
	private final OnPayActionListener		onPayActionListener;
	// data
	private boolean							isInitData;
	/**
	 * Set by any checkComplete call after the form has loaded, including one fired by typing, and
	 * handed to finishEdit when the user presses back.
	 */
	private boolean							isEdit;
	private ServiceDetail					serviceDetail;
	private String							orderId;
	/**
	 * True when the intent carried a non-empty OrderId; refreshData then also fills address and
	 * department from the server's "patient" object.
	 */
	private boolean							isOrderUpdate;
	// form
	private Address							user;
	private Address							address;
	/**
	 * Only its name is used: a "major-minor" string that doSubmit splits on "-".
	 */
	private Param							department;
	private String							time;
	private String							description;
	private Param							suit;
	/**
	 * Created in initData; the coupon branch of onActivityResult calls clear on it, so initData
	 * must run before any coupon result arrives.
	 */
	private List<Coupon>					couponList;

	// rule
	private final int						tipsNullDataUserResID					= R.string.tips_order_edit_accompany_null_data_user;
	private final int						tipsNullDataAddressResID				= R.string.tips_order_edit_accompany_null_data_address;
	private final int						tipsNullDataDepartmentResID				= R.string.tips_order_edit_accompany_null_data_department;
	private final int						tipsNullDataTimeResID					= R.string.tips_order_edit_accompany_null_data_time;
	private final int						tipsNullDataDescriptionResID			= R.string.tips_order_edit_accompany_null_data_description;

	/**
	 * Nothing in this class reassigns the required and visible flags, so all five fields are
	 * checked and all are required.
	 */
	private boolean							isRequiredUser							= true;
	private boolean							isRequiredAddress						= true;
	private boolean							isRequiredDepartment					= true;
	private boolean							isRequiredTime							= true;
	private boolean							isRequiredDescription					= true;

	private boolean							isVisibleUser							= true;
	private boolean							isVisibleAddress						= true;
	private boolean							isVisibleDepartment						= true;
	private boolean							isVisibleTime							= true;
	private boolean							isVisibleDescription					= true;

	public OrderEditAccompanyPresenter(IOrderEditAccompanyView view)
	{
		this.orderEditView = view;
		this.onPayActionListener = PayHelper.getInstance().getOnPayActionListener(orderEditView.getBaseActivity());
		PayHelper.getInstance().addActionListener(onPayActionListener);
		this.isInitData = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results with no intent or no "Bundle" extra are dropped before resultCode is looked at,
		// so a cancelled picker changes nothing.
		if (data == null)
		{
			return;
		}

		Bundle bundle = data.getBundleExtra("Bundle");
		if (bundle == null)
		{
			return;
		}

		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADDRESS_LIST)
		{
			user = JSON.parseObject(bundle.getString("Address"), Address.class);
			refreshUser();
			checkComplete(false);
		}
		else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOCATION)
		{
			String province = bundle.getString("LocationProvince");
			// A non-null province that does not contain this name shows an error dialog and keeps
			// the previous address. A null province passes the check.
			if (province != null && !province.contains("北京"))
			{
				showDialogAddressError();
				return;
			}

			// The existing object is reused, so fields not overwritten below, such as ones parsed
			// from the server's patient data in update mode, are kept.
			if (address == null)
			{
				this.address = new Address();
			}

			address.setProvince(province);
			address.setCity(bundle.getString("LocationCity"));
			address.setDistrict(bundle.getString("LocationDistrict"));
			address.setLatitude(bundle.getDouble("LocationLat"));
			address.setLongitude(bundle.getDouble("LocationLng"));
			address.setName(bundle.getString("LocationAddressName"));

			refreshAddress();
			checkComplete(false);
		}
		else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DEPARTMENT)
		{
			department = JSON.parseObject(bundle.getString("Param"), Param.class);
			refreshDepartment();
			checkComplete(false);
		}
		else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ORDER_TIME)
		{
			this.time = bundle.getString("Content");
			refreshTime();
			checkComplete(false);
		}
		else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ORDER_COUPON)
		{
			// The returned selection replaces the old one. A null or empty parse leaves the list
			// empty, which shows the "not used" text once data has loaded. Pay price is redrawn
			// because it depends on the coupons.
			couponList.clear();
			List<Coupon> couponListTemp = JSON.parseArray(bundle.getString("CouponList"), Coupon.class);
			if (!BaseUtils.isEmpty(couponListTemp))
			{
				couponList.addAll(couponListTemp);
			}

			refreshCoupon();
			refreshPricePay();
			checkComplete(false);
		}

	}

	private void showDialogAddressError()
	{
		BaseActivity activity = orderEditView.getBaseActivity();
		String content = activity.getString(R.string.tips_order_edit_accompany_error_data_address);
		DialogHelper.getInstance().showOneButtonDefault(activity, content, false);
	}

	@Override
	public void onBackPressed()
	{
		orderEditView.getBaseActivity().finishEdit(isEdit);
	}

	@Override
	public void onDestroy()
	{
		PayHelper.getInstance().removeActionListener(onPayActionListener);
	}

	@Override
	public void setListener()
	{
		// This watcher only rechecks completeness; the second watcher below keeps the description
		// field in step with the typed text.
		TextWatcher textWatcher = new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				checkComplete(false);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
			}
		};

		EditText inputViewDescription = orderEditView.getInputViewDescription();
		BaseUtils.setEditTextSlidingConflict(inputViewDescription);
		inputViewDescription.addTextChangedListener(textWatcher);
		inputViewDescription.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				description = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
			}
		});
	}

	@Override
	public void initData()
	{
		BaseActivity activity = orderEditView.getBaseActivity();
		// Inputs stay disabled until refreshData enables them after a successful form load.
		orderEditView.refreshViewEnable(false);

		Bundle bundle = activity.getIntent().getBundleExtra("Bundle");
		if (bundle != null)
		{
			serviceDetail = JSON.parseObject(bundle.getString("ServiceDetail"), ServiceDetail.class);
			orderId = bundle.getString("OrderId");
			isOrderUpdate = !BaseUtils.isEmpty(orderId);
		}

		couponList = new ArrayList<>();

		// Draws each field in its empty or intent-given state before any server data exists.
		refreshUser();
		refreshAddress();
		refreshDepartment();
		refreshTime();
		refreshDescription();
		refreshPriceSuit();
		refreshCoupon();
		refreshPricePay();
		checkComplete(false);
	}

	private void refreshUser()
	{
		if (user == null)
		{
			orderEditView.refreshUser(null);
		}
		else
		{
			BaseActivity activity = orderEditView.getBaseActivity();
			// The format string receives the patient's name and phone as its two arguments.
			orderEditView.refreshUser(activity.getString(R.string.content_order_edit_accompany_user, user.getUserName(), user.getPhone()));
		}
	}

	private void refreshAddress()
	{
		orderEditView.refreshAddress(address == null ? null : address.getName());
	}

	private void refreshDepartment()
	{
		orderEditView.refreshDepartment(department == null ? null : department.getName());
	}

	private void refreshTime()
	{
		orderEditView.refreshTime(time);
	}

	private void refreshDescription()
	{
		orderEditView.refreshDescription(description);
	}

	private void refreshPriceSuit()
	{
		if (suit == null)
		{
			orderEditView.refreshPriceSuit(null);
		}
		else
		{
			BaseActivity activity = orderEditView.getBaseActivity();
			orderEditView.refreshPriceSuit(activity.getString(R.string.money, NumberUtils.getMoneyStr(suit.getPriceReal())));
		}
	}

	private void refreshCoupon()
	{
		BaseActivity activity = orderEditView.getBaseActivity();
		if (BaseUtils.isEmpty(couponList))
		{
			// An empty list shows nothing before the first load and the "not used" text after it.
			orderEditView.refreshCoupon(isInitData ? null : activity.getString(R.string.content_order_edit_coupon_not_use));
		}
		else
		{
			CouponHelper couponHelper = CouponHelper.getInstance();
			// The discount is based on the suit's real price, or 0 without a suit, with the two
			// other amounts fixed at 0. It is shown with a leading minus sign.
			double price = couponHelper.getMoneyCoupon(suit == null ? 0 : suit.getPriceReal(), 0, 0, couponList);
			orderEditView.refreshCoupon("-" + activity.getString(R.string.money, NumberUtils.getMoneyStr(price)));
		}
	}

	private void refreshPricePay()
	{
		if (this.suit == null)
		{
			orderEditView.refreshPricePay(null);
		}
		else
		{
			BaseActivity activity = orderEditView.getBaseActivity();
			CouponHelper couponHelper = CouponHelper.getInstance();
			// The payable amount after applying the selected coupons to the suit's real price.
			double price = couponHelper.getMoneyPay(suit == null ? 0 : suit.getPriceReal(), 0, 0, couponList);
			orderEditView.refreshPricePay(activity.getString(R.string.money, NumberUtils.getMoneyStr(price)));
		}
	}

	@Override
	public void getFormData()
	{
		orderEditView.showProgress();
		// Nothing happens on failure here; the fail callback's reload repeats the whole request.
		NetLoader.getInstance().getOrderEditFormData(orderEditView.getBaseActivity(), serviceDetail, orderId, new NetRequestCallBack()
		{
			@Override
			public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo)
			{
			}

			@Override
			public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo)
			{
				refreshData(netResponseInfo.getDataObj());
				// Cleared only after refreshData, so the checkComplete inside refreshData still
				// sees the initial state and does not mark the form as edited.
				isInitData = false;
			}
		}, new NetRequestFailCallBack()
		{
			@Override
			public void onReload()
			{
				getFormData();
			}
		});

	}

	private void refreshData(JSONObject objSuccess)
	{
		if (objSuccess == null)
		{
			return;
		}

		serviceDetail = JSON.parseObject(objSuccess.optString("serviceInfo"), ServiceDetail.class);
		// The first entry of "orderServicePrices" becomes the price suit that every price line and
		// the submit request use.
		suit = JSON.parseObject(objSuccess.optJSONArray("orderServicePrices").optString(0), Param.class);
		user = JSON.parseObject(objSuccess.optString("patient"), Address.class);
		refreshUser();
		if (isOrderUpdate)
		{
			// In update mode the same "patient" object supplies both the patient and the address.
			address = JSON.parseObject(objSuccess.optString("patient"), Address.class);
		}
		refreshAddress();
		if (isOrderUpdate)
		{
			JSONObject objAddres = objSuccess.optJSONObject("patient");
			if (objAddres != null)
			{
				department = new Param();
				// Rebuilds the "major-minor" form that doSubmit splits. For example, departDl "A"
				// and departXl "B" give "A-B", which submits as dl "A" and xl "B".
				department.setName(objAddres.optString("departDl") + "-" + objAddres.optString("departXl"));
			}
		}
		refreshDepartment();
		// optString returns "" for a missing key, so time and description become empty strings
		// rather than null.
		time = objSuccess.optString("serviceTime");
		refreshTime();
		description = objSuccess.optString("describe");
		refreshDescription();
		refreshPriceSuit();
		refreshCoupon();
		refreshPricePay();
		// Inputs are enabled only once server data is in place; the coupon hint request follows
		// and uses the serviceDetail just parsed.
		orderEditView.refreshViewEnable(true);
		checkComplete(false);
		getCouponInfo();
	}

	private void getCouponInfo()
	{
		final BaseActivity activity = orderEditView.getBaseActivity();
		NetRequestCallBack netRequestCallBack = new NetRequestCallBack()
		{
			@Override
			public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo)
			{
			}

			@Override
			public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo)
			{
				// Only a successful response changes the hint; failures leave it as it was.
				orderEditView.refreshCouponHint(CouponHelper.getInstance().getHint(activity, netResponseInfo.getDataObj()));
			}
		};

		NetLoader.getInstance().getOrderCoupon(activity, null, serviceDetail, netRequestCallBack, null);
	}

	@Override
	public void doUser()
	{
		// Passes the current patient so the list can show it; the true flag goes to
		// AddressListActivity unchanged.
		AddressListActivity.startActivity(orderEditView.getBaseActivity(), user, true);
	}

	@Override
	public void doAddress()
	{
		LocationActivity.startActivity(orderEditView.getBaseActivity());
	}

	@Override
	public void doDepartment()
	{
		DepartmentActivity.startActivity(orderEditView.getBaseActivity());
	}

	@Override
	public void doTime()
	{
		OrderTimeActivity.startActivity(orderEditView.getBaseActivity(), serviceDetail);
	}

	@Override
	public void doCoupon()
	{
		CouponHelper couponHelper = CouponHelper.getInstance();
		// The coupon screen gets the price before any coupons, computed with a null list and sent
		// as a string, together with the current selection.
		double price = couponHelper.getMoneyPay(suit == null ? 0 : suit.getPriceReal(), 0, 0, null);
		OrderCouponActivity.startActivity(orderEditView.getBaseActivity(), serviceDetail, Double.toString(price), couponList);
	}

	@Override
	public void doSubmit()
	{
		// Validation shows a toast for the first missing field and stops the submit.
		if (!checkComplete(true))
		{
			return;
		}

		BaseActivity activity = orderEditView.getBaseActivity();
		// Fewer than two parts leave dl and xl null. Extra parts are ignored: "A-B-C" sends "A"
		// and "B".
		String[] departs = department.getName().split("-");
		String dl = null;
		String xl = null;
		if (departs.length >= 2)
		{
			dl = departs[0];
			xl = departs[1];
		}

		String couponIds = null;
		int couponSize = BaseUtils.getSize(couponList);
		if (couponSize > 0)
		{
			String[] ids = new String[couponSize];
			for (int i = 0; i < couponSize; i++)
			{
				ids[i] = couponList.get(i).getId();
			}
			// Coupon ids are joined as Arrays.toString output; ids "7" and "9" give "[7, 9]".
			// couponIds stays null when no coupon is chosen.
			couponIds = Arrays.toString(ids);
		}

		orderEditView.showProgress();
		// The suit id is sent as null when no price suit was loaded. Address and user are read
		// directly because checkComplete has already required both.
		NetLoader.getInstance().doCreateOrderAccompany(activity, serviceDetail, suit == null ? null : suit.getId(), user.getId(), address.getProvince(), address.getCity(), address.getDistrict(), address.getLatitude(), address.getLongitude(), address.getName(), dl, xl, time, description, couponIds, new NetRequestCallBack()
		{
			@Override
			public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo)
			{
			}

			@Override
			public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo)
			{
				// The new order number is wrapped in an Order so every registered listener hears
				// of the creation before payment starts; null entries in the list are skipped.
				String orderId = netResponseInfo.getDataObj().optString("orderNo");
				Order order = new Order();
				order.setId(orderId);

				List<OnOrderActionListener> actionListenerList = OrderHelper.getInstance().getActionListenerList();
				for (OnOrderActionListener onOrderActionListener : actionListenerList)
				{
					if (onOrderActionListener != null)
					{
						onOrderActionListener.onCreateSuccess(order);
					}
				}

				doPay(orderId);
			}
		}, new NetRequestFailCallBack()
		{
			@Override
			public void onReload()
			{
				// A reload repeats the whole submit, validation included.
				doSubmit();
			}
		});

	}

	private void doPay(String orderId)
	{
		// Opens the payment-channel popup for the new order. The result comes back through the pay
		// listener registered in the constructor.
		PayHelper.getInstance().showPopPayChannel(orderEditView.getBaseActivity(), orderId);
	}

	/**
	 * Returns true when every visible, required field is filled. tipsResId keeps the first missing
	 * field's message in the order user, address, department, time, description. For example, with
	 * user set, address null and time empty, the result is false and the address tip is chosen.
	 */
	private boolean checkComplete(boolean isShowTips)
	{
		LogUtil.i("checkComplete isInitData：" + isInitData);
		if (!isInitData)
		{
			isEdit = true;
		}

		// -1 stands for no message; the check below shows a toast only for a positive id.
		int tipsResId = -1;
		boolean isAllComplete = true;
		boolean isAllNull = true;

		// user
		if (isVisibleUser)
		{
			if (user == null)
			{
				isAllComplete = false;
				if (isRequiredUser)
				{
					tipsResId = tipsNullDataUserResID;
				}
				else
				{
					isAllComplete = true;
					tipsResId = -1;
				}
			}
			else
			{
				isAllNull = false;
				tipsResId = -1;
			}
			LogUtil.i("就诊人 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}

		// address
		if (isVisibleAddress)
		{
			if (address == null)
			{
				if (isRequiredAddress)
				{
					if (tipsResId < 0)
					{
						tipsResId = tipsNullDataAddressResID;
					}
					isAllComplete = false;
				}
			}
			else
			{
				isAllNull = false;
			}
			LogUtil.i("就诊医院 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}

		// department
		if (isVisibleDepartment)
		{
			if (department == null)
			{
				if (isRequiredDepartment)
				{
					if (tipsResId < 0)
					{
						tipsResId = tipsNullDataDepartmentResID;
					}
					isAllComplete = false;
				}

			}
			else
			{
				isAllNull = false;
			}
			LogUtil.i("就诊科室 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}

		// time
		if (isVisibleTime)
		{
			if (BaseUtils.isEmpty(time))
			{
				if (isRequiredTime)
				{
					if (tipsResId < 0)
					{
						tipsResId = tipsNullDataTimeResID;
					}
					isAllComplete = false;
				}

			}
			else
			{
				isAllNull = false;
			}
			LogUtil.i("就诊时间 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}

		// description
		if (isVisibleDescription)
		{
			if (BaseUtils.isEmpty(description))
			{
				if (isRequiredDescription)
				{
					if (tipsResId < 0)
					{
						tipsResId = tipsNullDataDescriptionResID;
					}
					isAllComplete = false;
				}

			}
			else
			{
				isAllNull = false;
			}
			LogUtil.i("描述 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}

		if (isShowTips && tipsResId > 0)
		{
			ToastHelper.getInstance().showShort(tipsResId);
		}

		// The submit button is always enabled whatever the result; completeness is enforced only
		// when doSubmit runs.
		orderEditView.refreshSubmitEnable(true);
		return isAllComplete;
	}
}
