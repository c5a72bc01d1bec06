// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// k4.e_2 = the ISignInCallbacks Binder stub base, i.e. app/signin/SignInCallbackStub as the sign-in coordinator extends it.
package k4;

public abstract class e_2 extends app.signin.SignInCallbackStub implements signininternal.SignInCallbacks {
}
