// Stand-in for the afinal HTTP library's callback: onSuccess gets the reply body, onFailure any error.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
