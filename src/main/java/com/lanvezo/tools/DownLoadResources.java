/*
 * Starts a thread that polls native getDownLoadState once a second until it returns 1, then posts
 * a completion notification, which shows only when isAppBackground is true, and stops. Exceptions
 * restart the polling.
 */
package com.lanvezo.tools;

public class DownLoadResources 
{

	public static void startCheckDownLoadState()
	{
		new Thread()
		{
			public void run()
			{
				while(true)
				{
					try
					{
						while(getDownLoadState() != 1)
						{
							sleep(1000);
						}
						MFNotification.setNotification("Download Resource Selesai", "Immortal King", "Download Resource Selesai, Klik untuk memulai!", 0, 0);
						break;
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	public static native int getDownLoadState();
}
