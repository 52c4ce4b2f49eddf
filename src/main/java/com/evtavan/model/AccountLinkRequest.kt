/*
 * Immutable holder for a redirect URI, an auth code and a type; AlexaSkillModel nests it.
 */
package com.evtavan.model

class AccountLinkRequest(
    val redirectUri: String,
    val authCode: String,
    val type: String
) {

}
