/*
 * Keeps a context, handler and settings, takes scopes from settings.b, and uses the static
 * clientFactory as its client builder. I() and a() forward to apiClient, and f passes a connection
 * result on to connectionCallbacks cast to d_2.b_2.
 */
package api.manager;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import api.manager.a0_2;
import api.manager.d_2;

public final class SignInCoordinator extends k4.e_2 implements q3.d_2.a_2, q3.d_2.b_2 {
	/**
	 * Shared by all instances; the constructor copies it, so changing it affects only coordinators
	 * built afterwards.
	 */
	public static j4.b_2 clientFactory = j4.c_2.a;
	
	public final Context context;
	public final Handler handler;
	public final q3.a_2.a_3<? extends j4.d_2, j4.a_2> clientBuilder;
	public s3.c_2 settings;
	public j4.d_2 apiClient;
	public Set<Scope> scopes;
	public a0_2 connectionCallbacks;
	
	public SignInCoordinator(final Context context,
							 final Handler handler,
							 final s3.c_2 settings) {
		j4.b_2 clientFactory = SignInCoordinator.clientFactory;
		this.context = context;
		this.handler = handler;
		this.settings = settings;
		scopes = settings.b;
		clientBuilder = clientFactory;
	}
	
	/**
	 * The constructor does not set apiClient, so it must be assigned before I() or a() runs, or
	 * they throw NullPointerException.
	 */
	@Override
	public final void I() {
		apiClient.i();
	}
	
	@Override
	public final void a() {
		apiClient.h(this);
	}
	
	/**
	 * connectionCallbacks must be set and be a d_2.b_2, or this throws NullPointerException or
	 * ClassCastException.
	 */
	@Override
	public final void f(com.google.android.gms.common.ConnectionResult status) {
		((d_2.b_2)connectionCallbacks).b(status);
	}
}
