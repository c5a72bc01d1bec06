// Stand-in for the app's hosted Cloud Code: the functions the app calls that parse-server lacks.
// checkPartnerCodeValidity reads the PartnerCode class; registerSubscription and
// updateSubscriptionStatus act as a subscription server that can verify no Play purchase, so every
// subscription it keeps or reports has no active entitlement.
const INVALID_CODE = 'Invalid partner code'; // = R.string.ParseExceptionInvalidPartnerCode
const EXPIRED_CODE = 'Expired partner code'; // = R.string.ParseExceptionExpiredPartnerCode
const master = { useMasterKey: true };

const findOne = (cls, key, value) =>
  new Parse.Query(cls).equalTo(key, value).first(master);

async function partnerCode(code) {
  const found = await findOne('PartnerCode', 'code', String(code || '').trim());
  if (!found) throw new Parse.Error(Parse.Error.SCRIPT_FAILED, INVALID_CODE);
  if (!found.get('active')) throw new Parse.Error(Parse.Error.SCRIPT_FAILED, EXPIRED_CODE);
  return found;
}

// One entry of the reply's "subscriptions" list; keys are the app's Subscription fields.
const status = (sub, alreadyOwned) => ({
  sku: sub.get('sku'), purchaseToken: sub.get('purchaseToken'), subAlreadyOwned: alreadyOwned,
  isEntitlementActive: false, willRenew: false, activeUntilMillisec: 0, isFreeTrial: false,
  isGracePeriod: false, isAccountHold: false, active: false, cancelled: false,
});

function need(params, ...keys) {
  for (const k of keys) {
    if (!params[k]) throw new Parse.Error(Parse.Error.SCRIPT_FAILED, `Missing parameter: ${k}`);
  }
}

// {partnerCode} -> the code's info string, or error 141 INVALID_CODE / EXPIRED_CODE.
Parse.Cloud.define('checkPartnerCodeValidity', async ({ params }) =>
  (await partnerCode(params.partnerCode)).get('info') || '');

// {email, sku, purchaseToken, partnerCode} -> {subscriptions: [status]}. The purchase is kept,
// but with no Play verification here it is never paid.
Parse.Cloud.define('registerSubscription', async ({ params, user }) => {
  need(params, 'sku', 'purchaseToken');
  let sub = await findOne('Subscription', 'purchaseToken', params.purchaseToken);
  const email = params.email || '';
  const ownedByOther = !!sub && (sub.get('email') || '') !== email;
  if (!sub) sub = new Parse.Object('Subscription', { purchaseToken: params.purchaseToken });
  if (!ownedByOther) {
    sub.set({ email, sku: params.sku, paid: false });
    if (user) sub.set('user', user);
    if (params.partnerCode) {
      const code = await partnerCode(params.partnerCode).catch(() => null);
      sub.set({ partnerCode: params.partnerCode, partnerInfo: code ? code.get('info') || '' : '' });
    }
    await sub.save(null, master);
  }
  return { subscriptions: [status(sub, ownedByOther)] };
});

// {purchaseToken, sku, email} -> {subscriptions: [status]} for a known purchase, else [].
Parse.Cloud.define('updateSubscriptionStatus', async ({ params }) => {
  need(params, 'purchaseToken');
  const sub = await findOne('Subscription', 'purchaseToken', params.purchaseToken);
  if (!sub || (params.sku && sub.get('sku') !== params.sku)) return { subscriptions: [] };
  return { subscriptions: [status(sub, (sub.get('email') || '') !== (params.email || ''))] };
});
