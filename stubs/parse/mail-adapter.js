// Stand-in for the hosted Parse mail service: parse-server's email adapter, sending its mails
// (password resets, verification) over SMTP to the local receiver in stubs/smtp/.
const nodemailer = require('nodemailer');

module.exports = ({ host, port, user, password }) => {
  const transport = nodemailer.createTransport({ host, port, secure: false, ignoreTLS: true,
    auth: { user, pass: password } });
  return {
    sendMail: ({ to, subject, text }) => transport.sendMail({ from: user, to, subject, text }),
  };
};
