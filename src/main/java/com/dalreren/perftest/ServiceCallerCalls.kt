package com.dalreren.perftest

import com.oplus.community.circle.repository.CircleService
import com.oplus.community.circle.repository.home.ExploreService
import com.oplus.community.data.retrofit.CircleJoinedListService
import com.oplus.community.data.retrofit.CommonService
import com.oplus.community.profile.repository.ProfileService
import com.oplus.community.profile.repository.SimpleArticleService
import com.oplus.community.social.service.SocialService
import com.oplus.community.topic.repository.TopicService
import com.oplus.reward.repository.PointsService

/**
 * The calls repositories make on their [ServiceCaller]s: an action's body is built from the caller's
 * block with [ChatMsgRequestBuilder]; the rest forward to the service.
 */
private typealias Block = ChatMsgRequestBuilder.() -> Unit

typealias CommonServiceCaller = ServiceCaller<CommonService>

fun ServiceCaller<CommonService>.commonService(): CommonService = service
suspend fun ServiceCaller<CommonService>.followSb(block: Block) = service.followSb(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.unfollowSb(block: Block) = service.unfollowSb(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.likeArticle(block: Block) = service.likeArticle(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.unlikeArticle(block: Block) = service.unlikeArticle(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.likeComment(block: Block) = service.likeComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.unlikeComment(block: Block) = service.unlikeComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.stickComment(block: Block) = service.stickComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.unStickComment(block: Block) = service.unStickComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.verifyForComment(block: Block) = service.verifyForComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.removeVerifyForComment(block: Block) = service.removeVerifyForComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.featureForComment(block: Block) = service.featureForComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.removeFeatureForComment(block: Block) = service.removeFeatureForComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.hideComment(block: Block) = service.hideComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.feedbackHelpfulForAiAssist(block: Block) = service.feedbackHelpfulForAiAssist(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.removeArticle(block: Block) = service.removeArticle(ChatMsgRequestBuilder.build(block))

suspend fun ServiceCaller<ProfileService>.mine() = service.mine()
suspend fun ServiceCaller<ProfileService>.follow(block: Block) = service.follow(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.unfollow(block: Block) = service.unfollow(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.addToBlackList(block: Block) = service.addToBlackList(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.removeFromBlackList(block: Block) = service.removeFromBlackList(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.removeMessageBlacklist(block: Block) = service.removeMessageBlacklist(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.checkNameIsRepeat(block: Block) = service.checkNameIsRepeat(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.updateMessageSettings(block: Block) = service.updateMessageSettings(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.changeNameSignatureAvatar(block: Block) = service.changeNameSignatureAvatar(ChatMsgRequestBuilder.build(block))

suspend fun ServiceCaller<SocialService>.postFollow(block: Block) = service.postFollow(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postUnfollow(block: Block) = service.postUnfollow(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postAddBlacklist(block: Block) = service.postAddBlacklist(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postRemoveBlacklist(block: Block) = service.postRemoveBlacklist(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postPinConversation(block: Block) = service.postPinConversation(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postUnpinConversation(block: Block) = service.postUnpinConversation(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postRemoveConversation(block: Block) = service.postRemoveConversation(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postChatMsg(block: Block) = service.postChatMsg(ChatMsgRequestBuilder.build(block))

suspend fun ServiceCaller<CircleJoinedListService>.requestToJoinCircle(block: Block) = service.requestToJoinCircle(ChatMsgRequestBuilder.build(block))

suspend fun ServiceCaller<SimpleArticleService>.stickyArticleOnProfile(block: Block) = service.stickyArticleOnProfile(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SimpleArticleService>.unStickyArticleOnProfile(block: Block) = service.unStickyArticleOnProfile(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SimpleArticleService>.removeOutBookmark(block: Block) = service.removeOutBookmark(ChatMsgRequestBuilder.build(block))

fun ServiceCaller<TopicService>.getTopicService(): TopicService = service
suspend fun ServiceCaller<TopicService>.getTopicCenterConfig() = service.getTopicCenterConfig()
suspend fun ServiceCaller<TopicService>.getTopicCategories() = service.getTopicCategories()
suspend fun ServiceCaller<TopicService>.followTheTopic(block: Block) = service.followTheTopic(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<TopicService>.unfollowTheTopic(block: Block) = service.unfollowTheTopic(ChatMsgRequestBuilder.build(block))

suspend fun ServiceCaller<PointsService>.getUserPointsInfo() = service.getUserPointsInfo()

suspend fun ServiceCaller<ExploreService>.getSmallBannerList() = service.queryPieceList()
suspend fun ServiceCaller<ExploreService>.getCircleCategories() = service.getCircleDisplayList()
suspend fun ServiceCaller<ExploreService>.getRotationList() = service.queryRotationList()
suspend fun ServiceCaller<ExploreService>.getTabList() = service.queryTabList()

/**
 * The circle requests through [CircleRepository2], under the names its users give them.
 */
typealias CircleServiceImpl = CircleRepository2

fun CircleRepository2.getCircleService(): CircleService = circleService
fun CircleRepository2.service(): CircleService = circleService
