/*
 * Login listener that only prints the result code and message, with a lazily created shared
 * instance returned by getInstance.
 */
package com.lanvezo.ina.gp;

import com.bravalio.platform.android.Xinyd;
import com.bravalio.platform.android.model.XinydUser;

public class InaListener implements Xinyd.LoginListener {
	
	static InaListener ina = null;
	
	@Override
	public void onComplete(int code, String message,XinydUser user){
		System.out.printf(
			"login call back arg0 = %d , arg1 = %s \n",
			code, message
		);
	}
	
	static public InaListener getInstance(){
		if(ina==null){
			ina = new InaListener();
		}
		
		return ina;
	}
}
