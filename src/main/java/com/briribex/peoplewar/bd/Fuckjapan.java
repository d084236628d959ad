/*
 * Hosts the Cocos2d-x game and connects it to the DKPlatform pay SDK. onCreate stores the activity
 * in the static actInstance and initializes the SDK before the Cocos2d-x base setup runs. pay
 * takes an item index from 1 to 11, builds the MDO, MM and props data for that item, and opens the
 * SDK pay center. RechargeCallback then parses the JSON result, shows a toast, and on success
 * calls the native payNresult that matches the paid product. The back key goes through the SDK
 * exit flow, which finishes the activity and later kills the process.
 */
package com.briribex.peoplewar.bd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.duoku.demo.single.data.DemoRecordData;
import com.duoku.demo.single.db.DemoDBDao;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.GamePropsInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class Fuckjapan extends Cocos2dxActivity {
    
    /**
     * Set in onCreate and read by getActivity, pay and both SDK callbacks; it is null until the
     * first onCreate and always refers to the most recently created instance.
     */
    public static Fuckjapan actInstance;
    private static final String BDAPP_ID = "YOUR_BDAPP_ID";
    private static final String BDAPP_KEY = "YOUR_BDAPP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * Shared by initSDK and pay, so the platform settings and every MDO order carry the same
     * channel number.
     */
    private static final String CHANNELID = "14076";
    
    private static final String MMAPP_ID = "YOUR_MMAPP_ID";
    private static final String MMAPP_KEY = "YOUR_MMAPP_KEY";
	
	private String mPaycode;
   
    // 购买的数量
    private int mProductNum;
    
    private static final int PRODUCT_NUM = 1;
    
    private static final String PAYCODE = "Paycode";
    
    private static final String PRODUCTNUM = "ProductNUM";
    
    /**
     * The SDK echoes these product ids back as bd_order_product_id, and RechargeCallback compares
     * against them to pick the payNresult to call. The suffix follows the pay index, not the
     * numeric order of the ids: index 4 uses 2779 and index 11 uses 2780.
     */
    public static final String PROPSID1= "2770";
    public static final String PROPSID2= "2771";
    public static final String PROPSID3= "2772";
    public static final String PROPSID4= "2779";
    public static final String PROPSID5= "2774";
    public static final String PROPSID6= "2773";
    public static final String PROPSID7= "2775";
    public static final String PROPSID8= "2776";
    public static final String PROPSID9= "2777";
    public static final String PROPSID10= "2778";
    public static final String PROPSID11= "2780";

    /**
     * MM paycodes, one per pay index; pay pairs each one with the PROPSID of the same suffix.
     */
    public static final String LEASE_PAYCODE1= "30000878441601";
    public static final String LEASE_PAYCODE2= "30000878441602";
    public static final String LEASE_PAYCODE3= "30000878441603";
    public static final String LEASE_PAYCODE4= "30000878441610";
    public static final String LEASE_PAYCODE5= "30000878441605";
    public static final String LEASE_PAYCODE6= "30000878441604";
    public static final String LEASE_PAYCODE7= "30000878441606";
    public static final String LEASE_PAYCODE8= "30000878441607";
    public static final String LEASE_PAYCODE9= "30000878441608";
    public static final String LEASE_PAYCODE10= "30000878441609";
    public static final String LEASE_PAYCODE11= "30000878441611";
    
    static {
    	// Loads the Cocos2d-x native library when the class is first loaded, so the native
    	// payNresult methods are bound before any callback can reach them.
    	System.loadLibrary("cocos2dcpp");
    }
   
    /**
     * Returns the stored instance typed as Object, which is null if onCreate has not yet run.
     */
    public static Object getActivity() {
    	return actInstance;
    }
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
    	// Assigned before initSDK because the init callback uses actInstance to open the record
    	// database.
    	actInstance = this;
    	
    	// SDK 须在 super.onCreate 之前初始化
    	initSDK();
    	super.onCreate(savedInstanceState);
    }
    
    /**
     * Writes the MM app id and key into DKCMMMData's static fields, then builds platform settings
     * in SDK_PAY mode and initializes the platform with a callback that logs every response. Any
     * JSON or number parsing error inside the callback is printed and otherwise ignored.
     */
    private void initSDK() {
    	DKCMMMData mmData = new DKCMMMData();
    	DKCMMMData.APPID = MMAPP_ID;
        DKCMMMData.APPKEY = MMAPP_KEY;
    	DKPlatformSettings setting = new DKPlatformSettings(BDAPP_ID, BDAPP_KEY, 
    			APP_SECRET, CHANNELID, 0, mmData,
                DKPlatformSettings.SdkMode.SDK_PAY);
    	 DKPlatform.getInstance().init(this, setting, new IDKSDKCallBack() {
		        @Override
		        public void onResponse(String response) {
		            Log.e("GameMainActivity", response);
		            try {
		                JSONObject jObject = new JSONObject(response);
		                int function_code;
		                function_code = jObject.getInt("function_code");
		                // Only function_code 2010, which the comment below marks as a successful
		                // recharge, is acted on; all other codes are just logged.
		                if (function_code == 2010) {
		                   // 充值成功，记录该订单
		                    jObject.getString("bd_order_id");
		                    // Product id and price come from the response; the order id above is
		                    // read but not kept.
		                    String mOrderProductId = jObject.getString("bd_order_product_id");
		                    String mPrice = jObject.getString("bd_order_price");
		                   // mPrice是RMB的价钱，单位元。这里我们假设元：游戏币的比例是1:10
		                  int gems = Integer.valueOf(mPrice) * 10;
		                  // Every record written here is tagged with props type 1, and its gem
		                  // count is the price times ten; a price of 5 stores 50.
		                  String propsType = "1";
		                  DemoRecordData mData = new DemoRecordData(mOrderProductId,mPrice,propsType,String.valueOf(gems));
		                  // Passing actInstance as the context relies on onCreate having set it
		                  // before initSDK.
		                  DemoDBDao.getInstance(actInstance).updateRechargeRecord(mData);
		                }
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		        }
		    });
    }
    
    /**
     * Consumes the back key and hands the exit to the SDK; the activity finishes only when the SDK
     * calls back. All other keys fall through to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	//android 点击返回按钮-关闭游戏
                DKPlatform.getInstance().bdgameExit(this, new IDKSDKCallBack() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("bdgameExit", response);
                        // Shows a long toast before finishing, so the user sees the exit message.
                        Toast.makeText(actInstance, "退出游戏", Toast.LENGTH_LONG).show();
                        actInstance.finish();
                        // The kill is posted to the main looper 3500 ms later, roughly the length
                        // of the long toast, so the process ends after the toast has shown.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> Process.killProcess(Process.myPid()), 3500);
                    } 
                });
                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Calls the SDK's stopSuspenstionService before the base class tears the activity down.
        DKPlatform.getInstance().stopSuspenstionService(this);
        super.onDestroy();
    }
    
    /**
     * Implemented in the cocos2dcpp native library; RechargeCallback calls the one whose PROPSID
     * suffix matches the paid product.
     */
    public static native void pay1result();
    public static native void pay2result();
    public static native void pay3result();
    public static native void pay4result();
    public static native void pay5result();
    public static native void pay6result();
    public static native void pay7result();
    public static native void pay8result();
    public static native void pay9result();
    public static native void pay10result();
    public static native void pay11result();
    
    /**
     * These String[] overloads have empty bodies, so calling them does nothing. They share names
     * with the native methods above but are separate methods.
     */
    public static void pay1result(String[] args) {
    }
    public static void pay2result(String[] args) {
    }
    public static void pay3result(String[] args) {
    }
    public static void pay4result(String[] args) {
    }
    public static void pay5result(String[] args) {
    }
    public static void pay6result(String[] args) {
    }
    public static void pay7result(String[] args) {
    }
    public static void pay8result(String[] args) {
    }
    public static void pay9result(String[] args) {
    }
    public static void pay10result(String[] args) {
    }
    
    public static void pay11result(String[] args) {
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	// The config requests a 16-bit RGB565 colour buffer with no alpha, a 16-bit depth buffer
    	// and an 8-bit stencil buffer.
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// TestCpp should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	return glSurfaceView;
    }

    /**
     * Builds the three order objects for one pay index and opens the SDK pay center. The MM app
     * id, key and skin are written to DKCMMMData's static fields on every call, while the paycode
     * goes into the new instance. In each case the same price string is set on the MDO data and on
     * GamePropsInfo; for example, index 2 sends price 10 with PROPSID2 and LEASE_PAYCODE2.
     */
    public void pay(int payWhat){
        // 购买
    	
    	// 初始化DKCMMdoData(MDO计费相关)
        DKCMMdoData mMdoData = new DKCMMdoData();
        // Uses the same channel number that initSDK gave to the platform settings.
        mMdoData.setChannelNum(CHANNELID);
        // The code and the destination are left null for every item.
        mMdoData.setCode(null);
        // 如果需要为单独用户做精准投放，通过以下接口传递相关用户信息
        mMdoData.setDest(null);
        
        DKCMMMData mMMData = new DKCMMMData();
        // 初始化计费验证数据
        DKCMMMData.APPID = MMAPP_ID;
        DKCMMMData.APPKEY = MMAPP_KEY;
        DKCMMMData.SKIN = 1;
        //设置充值要使用的道具信息及Mdo信息，payWhat为道具的索引
        GamePropsInfo mProps = null;
        // Each case sets the MDO props id and price, the MM paycode, and a GamePropsInfo with the
        // same id and price, a display name and a final false flag.
        switch (payWhat) {
		case 1:
				mMdoData.setPropsId(PROPSID1);
      
		        mMdoData.setPrice("5");
		        // 设置mm计费paycode
		        mMMData.setPaycode(LEASE_PAYCODE1);
		        // 设置道具信息
		        mProps = new GamePropsInfo(PROPSID1, "5", "200钻石", "dododo",
		                false);
			break;
		case 2:
			 mMdoData.setPropsId(PROPSID2);
		        // 注意这里的接口是传递字符串类型的。
		        mMdoData.setPrice("10");
		        // 设置mm计费paycode
		        mMMData.setPaycode(LEASE_PAYCODE2);
		        // 设置道具信息
		        mProps = new GamePropsInfo(PROPSID2, "10", "400钻石送40钻石", "dododo",
		                false);
			break;
		case 3:
			 mMdoData.setPropsId(PROPSID3);
		        // 注意这里的接口是传递字符串类型的。
		        mMdoData.setPrice("20");
		        // 设置mm计费paycode
		        mMMData.setPaycode(LEASE_PAYCODE3);
		        // 设置道具信息
		        mProps = new GamePropsInfo(PROPSID3, "20", "900钻石送100钻石", "dododo",
		                false);
			break;
		case 4:
			 // Index 4 pairs product id 2779 with the paycode ending in 10, which breaks the
			 // sequential pattern of the other cases.
			 mMdoData.setPropsId(PROPSID4);
		     // 注意这里的接口是传递字符串类型的。
		     mMdoData.setPrice("30");
		     // 设置mm计费paycode
		     mMMData.setPaycode(LEASE_PAYCODE4);
		     // 设置道具信息
		     mProps = new GamePropsInfo(PROPSID4, "30", "1500钻石送300钻石", "dododo",
		                false);
			break;
		case 5:
			 mMdoData.setPropsId(PROPSID5);
		        // 注意这里的接口是传递字符串类型的。
		         mMdoData.setPrice("5");
		         // 设置mm计费paycode
		         mMMData.setPaycode(LEASE_PAYCODE5);
		        // 设置道具信息
		        mProps = new GamePropsInfo(PROPSID5, "5", "金币礼包", "dododo",
		                false);
			break;
		case 6:
			 mMdoData.setPropsId(PROPSID6);
		        // 注意这里的接口是传递字符串类型的。
		        mMdoData.setPrice("20");
		       // 设置mm计费paycode
		       mMMData.setPaycode(LEASE_PAYCODE6);
		       // 设置道具信息
		       mProps = new GamePropsInfo(PROPSID6, "20", "超值礼包", "dododo",
		                false);
			break;
		case 7:
			 mMdoData.setPropsId(PROPSID7);
		        // 注意这里的接口是传递字符串类型的。
		        mMdoData.setPrice("8");
		        // 设置mm计费paycode
		        mMMData.setPaycode(LEASE_PAYCODE7);
		        // 设置道具信息
		        mProps = new GamePropsInfo(PROPSID7, "8", "立即获得AK47", "dododo",
		                false);
			break;
		case 8:
			 mMdoData.setPropsId(PROPSID8);
		        // 注意这里的接口是传递字符串类型的。
		        mMdoData.setPrice("15");
		        // 设置mm计费paycode
		        mMMData.setPaycode(LEASE_PAYCODE8);
		        // 设置道具信息
		        mProps = new GamePropsInfo(PROPSID8, "15", "立即获得加特林", "dododo",
		                false);
			break;
		case 9:
			 mMdoData.setPropsId(PROPSID9);
		        // 注意这里的接口是传递字符串类型的。
		        mMdoData.setPrice("20");
		        // 设置mm计费paycode
		        mMMData.setPaycode(LEASE_PAYCODE9);
		        // 设置道具信息
		        mProps = new GamePropsInfo(PROPSID9, "20", "立即获得中子炮", "dododo",
		                false);
			break;
		case 10:
			 mMdoData.setPropsId(PROPSID10);
		        // 注意这里的接口是传递字符串类型的。
		        mMdoData.setPrice("30");
		        // 设置mm计费paycode
		        mMMData.setPaycode(LEASE_PAYCODE10);
		        // 设置道具信息
		        mProps = new GamePropsInfo(PROPSID10, "30", "立即获得镭射炮", "dododo",
		                false);
			break;
		// Index 11 takes the highest product id, 2780, and the paycode ending in 11.
		case 11:
			 mMdoData.setPropsId(PROPSID11);
		        // 注意这里的接口是传递字符串类型的。
		        mMdoData.setPrice("20");
		        // 设置mm计费paycode
		        mMMData.setPaycode(LEASE_PAYCODE11);
		        // 设置道具信息
		        mProps = new GamePropsInfo(PROPSID11, "20", "领取全部奖励", "dododo",
		                false);
			break;
		default:
			break;
        
        	}
        // Passes actInstance rather than this, and the result arrives in RechargeCallback.
        DKPlatform.getInstance().invokePayCenterActivity(actInstance, mProps, mMdoData, mMMData,RechargeCallback);
    }
    // IDKSDKCallBack 充值需要回调这个接口
    IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {
        
        // Dispatches on function_status_code. 3014 only shows a toast. Every other code, including
        // 3015 after its own toast, reads the optional order fields and then picks a toast among
        // 3010 to 3013, falling back to the unknown message. So 3015 produces two toasts.
        @Override
        public void onResponse(String dataStr) {
            Log.e("GamePropsActivity", dataStr);
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(dataStr);
                int mStatusCode;
                mStatusCode = jsonObj.getInt("function_status_code");
                if (mStatusCode == 3015) {
                    Toast.makeText(actInstance, "用户透传数据不合法", Toast.LENGTH_LONG).show();
                }		
                if (mStatusCode == 3014) {
                    Toast.makeText(actInstance, "玩家关闭支付中心", Toast.LENGTH_LONG).show();
                } else {
                    // Both stay null when their keys are absent; a null product id matches no
                    // PROPSID, because equals is called on the constant.
                    String mOrderProductId = null, mPrice = null;
                    if (jsonObj.has("bd_order_id")) {
                        jsonObj.getString("bd_order_id");
                    }
                    if (jsonObj.has("bd_order_status")) {
                        jsonObj.getString("bd_order_status");
                    }
                    if (jsonObj.has("bd_order_product_id")) {
                        mOrderProductId = jsonObj.getString("bd_order_product_id");
                    }
                    if (jsonObj.has("bd_order_price")) {
                        mPrice = jsonObj.getString("bd_order_price");
                    }
                    if (jsonObj.has("bd_order_pay_channel")) {
                        jsonObj.getString("bd_order_pay_channel");
                    }
                    // On 3010 the price is parsed as an integer before the success toast; "8"
                    // gives 80, but that value is not used afterwards.
                    if (mStatusCode == 3010) {

                       // mPrice是RMB的价钱，单位元。这里我们假设元：游戏币的比例是1:10
                         int gems = Integer.valueOf(mPrice) * 10;
                       // 充值成功，通知游戏发放对应道具
                        Toast.makeText(actInstance, "道具购买成功!\n金额:" + mPrice + "元",
                                Toast.LENGTH_LONG).show();
                        // The checks are independent, but the PROPSID values are distinct, so at
                        // most one payNresult runs; product id 2779, for example, calls
                        // pay4result.
                        if(PROPSID1.equals(mOrderProductId)){
                        	pay1result();
                        }
                        if(PROPSID2.equals(mOrderProductId)){
                        	pay2result();
                        }
                        if(PROPSID3.equals(mOrderProductId)){
                        	pay3result();
                        }
                        if(PROPSID4.equals(mOrderProductId)){
                        	pay4result();
                        }
                        if(PROPSID5.equals(mOrderProductId)){
                        	pay5result();
                        }
                        if(PROPSID6.equals(mOrderProductId)){
                        	pay6result();
                        }
                        if(PROPSID7.equals(mOrderProductId)){
                        	pay7result();
                        }
                        if(PROPSID8.equals(mOrderProductId)){
                        	pay8result();
                        }
                        if(PROPSID9.equals(mOrderProductId)){
                        	pay9result();
                        }
                        if(PROPSID10.equals(mOrderProductId)){
                        	pay10result();
                        }
                        if(PROPSID11.equals(mOrderProductId)){
                        	pay11result();
                        }
                       
                    } else if (mStatusCode == 3011) {
                        //充值失败。
                        Toast.makeText(actInstance, "购买失败", Toast.LENGTH_SHORT).show();
                       
                    } else if (mStatusCode == 3013) {
                        //支付过程中出现异常,退出支付中心。
                        Toast.makeText(actInstance, "购买出现异常", Toast.LENGTH_LONG).show();
                        
                    } else if (mStatusCode == 3012) {
                        //用户取消支付,退出支付中心。
                        Toast.makeText(actInstance, "玩家取消支付", Toast.LENGTH_LONG).show();
                       
                    } else {
                        // Reached by any status code not handled above, which includes 3015.
                        Toast.makeText(actInstance, "未知情况", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
