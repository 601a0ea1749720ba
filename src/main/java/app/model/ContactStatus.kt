package app.model

/** Whether the lost-friend check has looked at a contact. */
sealed class ContactStatus {
    object Checked : ContactStatus()
    object Unchecked : ContactStatus()
}
