/*
 * Gives JavaMail the credentials stored under the "smtp_un" and "smtp_pw" keys, read from the map
 * each time authentication is requested.
 */
package app.feedback

import javax.mail.Authenticator
import javax.mail.PasswordAuthentication

/** Signs in to the SMTP server with the user name and password from the engine's mail settings. */
class SmtpAuthenticator(val credentials: HashMap<String, String>) : Authenticator() {
    override fun getPasswordAuthentication(): PasswordAuthentication =
        PasswordAuthentication(credentials["smtp_un"], credentials["smtp_pw"])
}
