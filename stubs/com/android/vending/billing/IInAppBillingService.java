// Stand-in for Google Play's billing AIDL interface (API 3): only the calls IabHelper makes.
package com.android.vending.billing;

import android.os.*;

public interface IInAppBillingService {
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;
	Bundle getBuyIntent(int api, String pkg, String sku, String type, String developerPayload) throws RemoteException;
	Bundle getPurchases(int api, String pkg, String type, String continuationToken) throws RemoteException;
	int consumePurchase(int api, String pkg, String purchaseToken) throws RemoteException;

	/** No IPC here: asInterface returns the binder when it is a service. */
	abstract class Stub extends Binder implements IInAppBillingService {
		/**
		 * Other binders give null, where generated AIDL stubs wrap them in a proxy.
		 */
		public static IInAppBillingService asInterface(IBinder b) {
			return b instanceof IInAppBillingService ? (IInAppBillingService) b : null;
		}
	}
}
