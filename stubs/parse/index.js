// Stand-in for the app's hosted Parse backend: the real parse-server (npm) on local PostgreSQL,
// with the app's cloud functions (cloud/main.js) and an SMTP mail adapter (mail-adapter.js).
const path = require('path');
// parse-server's own log files go to /tmp, not into this folder (read when it is loaded).
process.env.PARSE_SERVER_LOGS_FOLDER ||= '/tmp/parse-server-logs';
const express = require('express');
const { ParseServer } = require('parse-server');

const env = (name, dflt) => process.env[name] || dflt;
const port = Number(env('PARSE_PORT', '1337'));
const serverURL = env('PARSE_SERVER_URL', `http://localhost:${port}/parse/`).replace(/\/$/, '');
const clientKey = env('PARSE_CLIENT_KEY', 'amihear-client');

// Classes the cloud functions keep; only the master key (cloud code) reads or writes them.
const locked = { find: {}, count: {}, get: {}, create: {}, update: {}, delete: {}, addField: {} };
const str = { type: 'String' };
const schema = { definitions: [
  { className: 'PartnerCode', classLevelPermissions: locked, indexes: { code_1: { code: 1 } },
    fields: { code: { type: 'String', required: true }, info: str,
      active: { type: 'Boolean', defaultValue: true } } },
  { className: 'Subscription', classLevelPermissions: locked,
    indexes: { purchaseToken_1: { purchaseToken: 1 } },
    fields: { purchaseToken: str, sku: str, email: str, paid: { type: 'Boolean' }, partnerCode: str,
      partnerInfo: str, user: { type: 'Pointer', targetClass: '_User' } } },
] };

const server = new ParseServer({
  appId: env('PARSE_APP_ID', 'amihear'),
  clientKey,
  restAPIKey: env('PARSE_REST_API_KEY', clientKey),
  masterKey: env('PARSE_MASTER_KEY', 'amihear-master'),
  databaseURI: env('DATABASE_URI', 'postgres://parse:parse@localhost:5432/parse'),
  serverURL,
  publicServerURL: serverURL,
  appName: 'Hearing Aid',
  cloud: path.join(__dirname, 'cloud/main.js'),
  allowClientClassCreation: true, // the app's survey classes are created by its first save
  verifyUserEmails: false,
  schema,
  emailAdapter: {
    module: path.join(__dirname, 'mail-adapter.js'),
    options: {
      host: env('SMTP_HOST', 'localhost'), port: Number(env('SMTP_PORT', '2525')),
      user: env('SMTP_USER', 'app@localhost'), password: env('SMTP_PASSWORD', 'secret'),
    },
  },
});

server.start().then(() => {
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, () => console.log(`parse-server on ${serverURL}`));
}).catch((e) => { console.error(e); process.exit(1); });
