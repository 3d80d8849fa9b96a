package userinfo

import com.telvaza.aspen.Gender

/** What the app knows of its user for a hearing profile: nothing was asked, so no gender. */
object UserInfoStore {
    class UserInfo(val gender: Gender)

    val userInfo = UserInfo(Gender.PREFER_NOT_TO_SAY)
}
