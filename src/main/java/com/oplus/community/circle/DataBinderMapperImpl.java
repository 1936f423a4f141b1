/*
 * Turns a layout resource id plus its inflated root view into the matching binding object for 96
 * layouts, and answers the reverse and name lookups that go with it. A static SparseIntArray gives
 * each R.layout id a dense index from 1 to 96. getDataBinder reads that index, requires a
 * root-view tag and passes on to createBinding1to50 or createBinding51to96, which check the tag
 * against the expected "layout/<name>_0" string before constructing the binding. getLayoutId maps
 * such a tag back to its layout id through LayoutIds, and convertBrIdToString maps a variable id
 * to its name through BrIds. All tables are filled once in static initializers and only read
 * afterwards.
 */
package com.oplus.community.circle;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.DialogCommentAiAssistSourcesBinding;
import com.dalreren.perftest.LayoutMemberEverymanBindingImpl;
import com.dalreren.perftest.ArticleItemTitleBindingImpl;
import com.dalreren.perftest.CreateCircleActivityBindingImpl;
import com.dalreren.perftest.LayoutCommentDetailReplyAiAssistItemBindingImpl;
import com.dalreren.perftest.FragmentFollowedEventBindingImpl;
import com.dalreren.perftest.ActivityCircleJoinedAllListBindingImpl;
import com.dalreren.perftest.FragmentCirclesBindingImpl;
import com.dalreren.perftest.CircleRequestItemBindingImpl;
import com.dalreren.perftest.DialogCommentQuoteBindingImpl;
import com.dalreren.perftest.ArticleItemTopicLabelsBindingImpl;
import com.dalreren.perftest.LayoutCommentDetailReplyItemBindingImpl;
import com.dalreren.perftest.FollowedEventListBindingImpl;
import com.dalreren.perftest.ArticleBindingImpl;
import com.dalreren.perftest.CommentDetailBindingImpl;
import com.dalreren.perftest.ArticleItemAdvertisingBindingImpl;
import com.dalreren.perftest.ArticleItemVideoNormalBindingImpl;
import com.dalreren.perftest.CommentItemBinding;
import com.dalreren.perftest.LayoutThreadsReviewNotApprovalStateBindingImpl;
import com.dalreren.perftest.CirclePlazaBindingImpl;
import com.dalreren.perftest.ArticleItemCircleEntranceBindingImpl;
import com.dalreren.perftest.ArticleItemVideoNormalFullBindingImpl;
import com.dalreren.perftest.LayoutCommentsHeadlineBindingImpl;
import com.dalreren.perftest.CirclePlazaActivityBindingImpl;
import com.dalreren.perftest.PollOptionBindingImpl;
import com.dalreren.perftest.LayoutThreadsSpecialErrorStateBindingImpl;
import com.dalreren.perftest.ArticleDividerBindingImpl;
import com.dalreren.perftest.ArticleYoutubeBindingImpl;
import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.LayoutCommentAttachmentImageBindingImpl;
import com.dalreren.perftest.JoinCircleReasonBindingImpl;
import com.dalreren.perftest.QuoteGroupBindingImpl;
import com.dalreren.perftest.LayoutToAllRepliesBindingImpl;
import com.dalreren.perftest.ArticleItemExtendInfoBindingImpl;
import com.dalreren.perftest.ArticleItemVideoYoutubeFullBindingImpl;
import com.dalreren.perftest.CommentPanelBindingImpl;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.EditCircleActivityBindingImpl;
import com.dalreren.perftest.LayoutCommentDetailAiAssistItemBindingImpl;
import com.dalreren.perftest.CircleAllListItemBindingImpl;
import com.dalreren.perftest.CircleCommentDetailActivityBindingImpl;
import com.dalreren.perftest.PollConfirmBindingImpl;
import com.dalreren.perftest.CircleInfoItemBinding;
import com.dalreren.perftest.HomeBindingImpl;
import com.dalreren.perftest.LayoutItemCircleRecommendBindingImpl;
import com.dalreren.perftest.LayoutReadingTaskProgressBindingImpl;
import com.dalreren.perftest.LayoutMemberManagerBindingImpl;
import com.dalreren.perftest.ArticleItemFeatureLabelBindingImpl;
import com.dalreren.perftest.CreateCircleBindingImpl;
import com.dalreren.perftest.LayoutCommentDetailDividerBindingImpl;
import com.dalreren.perftest.CircleArticleActivityBindingImpl;
import com.dalreren.perftest.PollOptionFooterBindingImpl;
import com.dalreren.perftest.ReadingTaskCompleteDialogBindingImpl;
import com.dalreren.perftest.ArticleItemHasHiddenContentBindingImpl;
import com.dalreren.perftest.LayoutCommentDetailFooterBindingImpl;
import com.dalreren.perftest.LayoutReplyItemBindingImpl;
import com.dalreren.perftest.PollOptionHeaderBindingImpl;
import com.dalreren.perftest.RecommendDialogBindingImpl;
import com.dalreren.perftest.LayoutAiAssistAvatarItemBindingImpl;
import com.dalreren.perftest.CircleJoinedAllListBindingImpl;
import com.dalreren.perftest.FragmentMentionUserBindingImpl;
import com.dalreren.perftest.ArticleItemHeaderBindingImpl;
import com.dalreren.perftest.LayoutMentionItemBindingImpl;
import com.dalreren.perftest.LayoutCommentDetailHeaderBindingImpl;
import com.dalreren.perftest.CircleDisplayContentListItemBindingImpl;
import com.dalreren.perftest.CircleJoinedAllListItemBindingImpl;
import com.dalreren.perftest.PollFooterInfoLayoutBindingImpl;
import com.dalreren.perftest.AddLinkFragmentBindingImpl;
import com.dalreren.perftest.LayoutAiAssistItemBindingImpl;
import com.dalreren.perftest.CircleListBindingImpl;
import com.dalreren.perftest.FragmentDiscoverBindingImpl;
import com.dalreren.perftest.FragmentMentionUserPanelBindingImpl;
import com.dalreren.perftest.CircleRequestActivityBindingImpl;
import com.dalreren.perftest.ArticleItemImageBindingImpl;
import com.dalreren.perftest.FragmentEditCircleBindingImpl;
import com.dalreren.perftest.LayoutCommentDetailItemImageBindingImpl;
import com.dalreren.perftest.PollHeaderSpaceLayoutBindingImpl;
import com.dalreren.perftest.ActivityAiAssistAvatarListBindingImpl;
import com.dalreren.perftest.LayoutAiAssistReferenceItemBindingImpl;
import com.dalreren.perftest.FragmentCircleRequestDetailBindingImpl;
import com.dalreren.perftest.ArticleItemQuoteAuthorBindingImpl;
import com.dalreren.perftest.LayoutCommentDetailItemTextBindingImpl;
import com.dalreren.perftest.FragmentCircleRequestListBindingImpl;
import com.dalreren.perftest.FragmentNavHostDiscoverBindingImpl;
import com.dalreren.perftest.SquareNineBindingImpl;
import com.dalreren.perftest.LayoutCommentDetailItemVideoNormalBindingImpl;
import com.dalreren.perftest.CircleItemTabBindingImpl;
import com.dalreren.perftest.FragmentAiAssistAvatarListBindingImpl;
import com.dalreren.perftest.FragmentExploreBindingImpl;
import com.dalreren.perftest.FragmentNavHostHomeBindingImpl;
import com.dalreren.perftest.LayoutManagerLabelBindingImpl;
import com.dalreren.perftest.ArticleTextBindingImpl;
import com.dalreren.perftest.LayoutCommentDetailItemVideoYoutubeBindingImpl;
import com.dalreren.perftest.ManageMembersActivityBindingImpl;
import com.dalreren.perftest.ActivityCircleAllListBindingImpl;
import com.dalreren.perftest.FragmentAllCircleMainBindingImpl;
import com.dalreren.perftest.FragmentCircleSubContentBindingImpl;
import com.dalreren.perftest.LayoutMemberSeparatorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three lookups must stay in step for each layout: its put into layoutIndexes, the case with the
 * same number in one of the createBinding methods, and its tag in LayoutIds.layoutTagIds. Adding a
 * layout means adding all three, with the case number equal to the index. If they disagree,
 * getDataBinder builds the wrong binding class or throws for a view that carries a correct tag.
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {
  /**
   * Maps an R.layout id to this class's own index 1..96. SparseIntArray.get returns 0 for an
   * absent key, so 0 is never used as an index. getDataBinder reads 0 as "not one of these
   * layouts" and returns null.
   */
  private static final SparseIntArray layoutIndexes;

  static {
    // The capacity 96 equals the number of puts below. The indexes follow the alphabetical order
    // of the layout names, so a layout's index is its position in this list, and a new name sorted
    // into the middle would shift every later index.
    layoutIndexes = new SparseIntArray(96);
    // Index 1 is the lowest value. (1 - 1) / 50 is 0, so this layout is built in
    // createBinding1to50.
    layoutIndexes.put(R.layout.activity_ai_assist_avatar_list, 1);
    layoutIndexes.put(R.layout.activity_circle_all_list, 2);
    layoutIndexes.put(R.layout.activity_circle_joined_all_list, 3);
    layoutIndexes.put(R.layout.add_link_fragment, 4);
    layoutIndexes.put(R.layout.article_item_advertising, 5);
    layoutIndexes.put(R.layout.article_item_circle_entrance, 6);
    layoutIndexes.put(R.layout.article_item_divider, 7);
    layoutIndexes.put(R.layout.article_item_extend_info, 8);
    layoutIndexes.put(R.layout.article_item_feature_label, 9);
    layoutIndexes.put(R.layout.article_item_has_hidden_content, 10);
    layoutIndexes.put(R.layout.article_item_header, 11);
    layoutIndexes.put(R.layout.article_item_image, 12);
    layoutIndexes.put(R.layout.article_item_quote_author, 13);
    layoutIndexes.put(R.layout.article_item_square_nine, 14);
    layoutIndexes.put(R.layout.article_item_text, 15);
    layoutIndexes.put(R.layout.article_item_title, 16);
    layoutIndexes.put(R.layout.article_item_topic_labels, 17);
    layoutIndexes.put(R.layout.article_item_video_normal, 18);
    layoutIndexes.put(R.layout.article_item_video_normal_full, 19);
    layoutIndexes.put(R.layout.article_item_video_youtube, 20);
    layoutIndexes.put(R.layout.article_item_video_youtube_full, 21);
    layoutIndexes.put(R.layout.circle_all_list_item, 22);
    layoutIndexes.put(R.layout.circle_article_activity, 23);
    layoutIndexes.put(R.layout.circle_comment_detail_activity, 24);
    layoutIndexes.put(R.layout.circle_display_content_list_item, 25);
    layoutIndexes.put(R.layout.circle_item_tab, 26);
    layoutIndexes.put(R.layout.circle_joined_all_list_item, 27);
    layoutIndexes.put(R.layout.circle_plaza_activity, 28);
    layoutIndexes.put(R.layout.circle_plaza_fragment, 29);
    layoutIndexes.put(R.layout.circle_plaza_header, 30);
    layoutIndexes.put(R.layout.circle_request_activity, 31);
    layoutIndexes.put(R.layout.circle_request_item, 32);
    layoutIndexes.put(R.layout.comment_bottom_sheet, 33);
    layoutIndexes.put(R.layout.create_circle_activity, 34);
    layoutIndexes.put(R.layout.create_circle_fragment, 35);
    layoutIndexes.put(R.layout.dialog_comment_ai_assist_sources, 36);
    layoutIndexes.put(R.layout.dialog_comment_quote, 37);
    layoutIndexes.put(R.layout.dialog_join_circle_layout, 38);
    layoutIndexes.put(R.layout.dialog_reading_task_complete, 39);
    layoutIndexes.put(R.layout.dialog_recommend_circle, 40);
    layoutIndexes.put(R.layout.edit_circle_activity, 41);
    layoutIndexes.put(R.layout.edit_circle_fragment, 42);
    layoutIndexes.put(R.layout.fragment_ai_assist_avatar_list, 43);
    layoutIndexes.put(R.layout.fragment_all_circle_main, 44);
    layoutIndexes.put(R.layout.fragment_article, 45);
    layoutIndexes.put(R.layout.fragment_circle_home, 46);
    layoutIndexes.put(R.layout.fragment_circle_joined_all_list, 47);
    layoutIndexes.put(R.layout.fragment_circle_list, 48);
    layoutIndexes.put(R.layout.fragment_circle_request_detail, 49);
    // Index 50 is the last one in the first group. (50 - 1) / 50 is 0 in integer division, so
    // fragment_circle_request_list still goes to createBinding1to50.
    layoutIndexes.put(R.layout.fragment_circle_request_list, 50);
    // Index 51 opens the second group. (51 - 1) / 50 is 1, which selects createBinding51to96.
    layoutIndexes.put(R.layout.fragment_circle_sub_content, 51);
    layoutIndexes.put(R.layout.fragment_circles, 52);
    layoutIndexes.put(R.layout.fragment_comment_detail, 53);
    layoutIndexes.put(R.layout.fragment_discover, 54);
    layoutIndexes.put(R.layout.fragment_explore, 55);
    layoutIndexes.put(R.layout.fragment_followed_event, 56);
    layoutIndexes.put(R.layout.fragment_followed_event_list, 57);
    layoutIndexes.put(R.layout.fragment_mention_user, 58);
    layoutIndexes.put(R.layout.fragment_mention_user_panel, 59);
    layoutIndexes.put(R.layout.fragment_nav_host_discover, 60);
    layoutIndexes.put(R.layout.fragment_nav_host_home, 61);
    layoutIndexes.put(R.layout.layout_ai_assist_avatar_item, 62);
    layoutIndexes.put(R.layout.layout_ai_assist_item, 63);
    layoutIndexes.put(R.layout.layout_ai_assist_reference_item, 64);
    layoutIndexes.put(R.layout.layout_comment_attachment_image, 65);
    layoutIndexes.put(R.layout.layout_comment_detail_ai_assist_item, 66);
    layoutIndexes.put(R.layout.layout_comment_detail_divider, 67);
    layoutIndexes.put(R.layout.layout_comment_detail_footer, 68);
    layoutIndexes.put(R.layout.layout_comment_detail_header, 69);
    layoutIndexes.put(R.layout.layout_comment_detail_item_image, 70);
    layoutIndexes.put(R.layout.layout_comment_detail_item_text, 71);
    layoutIndexes.put(R.layout.layout_comment_detail_item_video_normal, 72);
    layoutIndexes.put(R.layout.layout_comment_detail_item_video_youtube, 73);
    layoutIndexes.put(R.layout.layout_comment_detail_reply_ai_assist_item, 74);
    layoutIndexes.put(R.layout.layout_comment_detail_reply_item, 75);
    layoutIndexes.put(R.layout.layout_comment_item, 76);
    layoutIndexes.put(R.layout.layout_comments_headline, 77);
    layoutIndexes.put(R.layout.layout_item_circle_recommend, 78);
    layoutIndexes.put(R.layout.layout_manager_label, 79);
    layoutIndexes.put(R.layout.layout_member_everyman, 80);
    layoutIndexes.put(R.layout.layout_member_manager, 81);
    layoutIndexes.put(R.layout.layout_member_separator, 82);
    layoutIndexes.put(R.layout.layout_mention_item, 83);
    layoutIndexes.put(R.layout.layout_quote_group, 84);
    layoutIndexes.put(R.layout.layout_reading_task_progress, 85);
    layoutIndexes.put(R.layout.layout_reply_item, 86);
    layoutIndexes.put(R.layout.layout_threads_review_not_approval_state, 87);
    layoutIndexes.put(R.layout.layout_threads_special_error_state, 88);
    layoutIndexes.put(R.layout.layout_to_all_replies, 89);
    layoutIndexes.put(R.layout.manage_members_activity, 90);
    layoutIndexes.put(R.layout.poll_footer_info_layout, 91);
    layoutIndexes.put(R.layout.poll_header_space_layout, 92);
    layoutIndexes.put(R.layout.poll_option_dialog_content, 93);
    layoutIndexes.put(R.layout.poll_option_footer, 94);
    layoutIndexes.put(R.layout.poll_option_header, 95);
    // 96 is the highest index, and (96 - 1) / 50 is 1, inside the second group. Indexes up to 100
    // would stay in that group. Index 101 gives 2, for which getDataBinder has no case, so it
    // would return null.
    layoutIndexes.put(R.layout.poll_option_layout, 96);
  }

  /**
   * Builds a fresh list holding three new mapper objects on each call, one from the androidx
   * base-adapters package and two from other packages. Nothing is cached, so repeated calls return
   * distinct instances.
   */
  @Override
  public List<DataBinderMapperBase> collectDependencies() {
    // The capacity of 3 equals the number of mappers added below, so the list is filled without
    // growing. A new module dependency needs its own add here.
    ArrayList<DataBinderMapperBase> result = new ArrayList<DataBinderMapperBase>(3);
    // The mappers are written with fully qualified names because each one has the same simple
    // name, DataBinderMapperImpl, as this class. An import of any of them would clash with it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.oplus.community.common.DataBinderMapperImpl());
    result.add(new com.oplus.microfiche.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the name registered in BrIds for localId: 14 gives "comment" and 0 gives "_all".
   * SparseArray.get returns null for an id with no entry, so any id outside 0..64 yields null
   * rather than throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIds.brNames.get(localId);
  }

  /**
   * Returns null for a layout id that has no entry here. For a known id it never returns null,
   * because each index 1..96 has a case that either returns a new binding or throws. Example:
   * R.layout.poll_option_layout maps to 96, (96 - 1) / 50 is 1, and createBinding51to96 reaches
   * case 96. With the tag "layout/poll_option_layout_0" it returns a PollOptionBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int layoutId) {
    // A key with no entry reads as 0 from SparseIntArray, which fails the > 0 test below.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // Every known layout has an index of at least 1, so > 0 separates it from the 0 returned for
    // every other id.
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to belong to this table, so this method does not
      // require a tag on views of any other layout.
      Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be checked against its expected tag
      // string. It is rejected with a RuntimeException instead of returning null, which would look
      // the same as an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // bindings are created by one method per group of 50 layout indexes
      switch((localizedLayoutId - 1) / 50) {
        case 0:  {
          // Passes the tag already read and null-checked, so each case compares it without calling
          // view.getTag() again.
          return createBinding1to50(mapperComponent, view, localizedLayoutId, tag);
        }
        case 1:  {
          // Indexes 51 to 96 arrive here.
          return createBinding51to96(mapperComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id with no entry in layoutIndexes. It is also reached for an index of
    // 101 or more, which the switch has no case for.
    return null;
  }

  /**
   * The reverse of the tag check in the createBinding methods: given a root view's tag string,
   * returns the R.layout id it names. Example: "layout/comment_bottom_sheet_0" gives
   * R.layout.comment_bottom_sheet, whose index in layoutIndexes is 33.
   */
  @Override
  public int getLayoutId(String tag) {
    // 0 is not a valid Android resource id, so it serves as the "no layout" result for both a null
    // tag and an unknown tag. Callers cannot tell those two cases apart.
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for a tag not in the table. Returning that directly as int would
    // unbox null and throw a NullPointerException, hence the explicit check.
    Integer tmpVal = LayoutIds.layoutTagIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant that receives several root views for one layout. It returns null at once for a null or
   * empty array, and also for a layout id with no entry in layoutIndexes.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views, int layoutId) {
    // An empty array has no first view whose tag could be read, so the method returns before
    // views[0] is touched.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // Uses the same rule as the single-view method: 0 means the layout id is unknown here.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. A known layout whose first view has no tag is
      // rejected the same way as in the single-view method.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Builds the binding for indexes 1 to 50. Each case accepts exactly one tag string, "layout/"
   * plus the layout name plus "_0". The comparison is made as literal.equals(tag), so a tag of
   * another type, such as an Integer, is simply unequal and leads to the IllegalArgumentException.
   * The constructor gets the same mapperComponent and view that getDataBinder received. The class
   * built is chosen per case and does not always share the layout's name.
   */
  private final ViewDataBinding createBinding1to50(DataBindingComponent mapperComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Index 1. A view carrying another layout's tag, such as
      // "layout/activity_circle_all_list_0", fails this comparison and throws, and the message
      // shows the received tag.
      case 1: {
        if ("layout/activity_ai_assist_avatar_list_0".equals(tag)) {
          return new ActivityAiAssistAvatarListBindingImpl(mapperComponent, view);
        }
        // The message joins tag with +, which uses String.valueOf, so any tag object prints
        // without a further conversion.
        throw new IllegalArgumentException("The tag for activity_ai_assist_avatar_list is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_circle_all_list_0".equals(tag)) {
          return new ActivityCircleAllListBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_circle_all_list is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_circle_joined_all_list_0".equals(tag)) {
          return new ActivityCircleJoinedAllListBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_circle_joined_all_list is invalid. Received: " + tag);
      }
      // Only the _0 suffix is accepted by any case in this class. A tag such as
      // "layout/add_link_fragment_1" for this layout would be rejected here.
      case 4: {
        if ("layout/add_link_fragment_0".equals(tag)) {
          return new AddLinkFragmentBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for add_link_fragment is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/article_item_advertising_0".equals(tag)) {
          return new ArticleItemAdvertisingBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_advertising is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/article_item_circle_entrance_0".equals(tag)) {
          return new ArticleItemCircleEntranceBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_circle_entrance is invalid. Received: " + tag);
      }
      // Index 7, article_item_divider, is bound by ArticleDividerBindingImpl, whose name drops
      // "Item". A search for the layout name alone will not find this binding class.
      case 7: {
        if ("layout/article_item_divider_0".equals(tag)) {
          return new ArticleDividerBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_divider is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/article_item_extend_info_0".equals(tag)) {
          return new ArticleItemExtendInfoBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_extend_info is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/article_item_feature_label_0".equals(tag)) {
          return new ArticleItemFeatureLabelBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_feature_label is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/article_item_has_hidden_content_0".equals(tag)) {
          return new ArticleItemHasHiddenContentBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_has_hidden_content is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/article_item_header_0".equals(tag)) {
          return new ArticleItemHeaderBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_header is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/article_item_image_0".equals(tag)) {
          return new ArticleItemImageBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_image is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/article_item_quote_author_0".equals(tag)) {
          return new ArticleItemQuoteAuthorBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_quote_author is invalid. Received: " + tag);
      }
      // Index 14, article_item_square_nine, maps to SquareNineBindingImpl, another class named
      // differently from its layout.
      case 14: {
        if ("layout/article_item_square_nine_0".equals(tag)) {
          return new SquareNineBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_square_nine is invalid. Received: " + tag);
      }
      // article_item_text at index 15 uses ArticleTextBindingImpl, while article_item_title at 16
      // uses ArticleItemTitleBindingImpl. The naming is not uniform, so each case must be read on
      // its own when a layout's binding class changes.
      case 15: {
        if ("layout/article_item_text_0".equals(tag)) {
          return new ArticleTextBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_text is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/article_item_title_0".equals(tag)) {
          return new ArticleItemTitleBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_title is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/article_item_topic_labels_0".equals(tag)) {
          return new ArticleItemTopicLabelsBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_topic_labels is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/article_item_video_normal_0".equals(tag)) {
          return new ArticleItemVideoNormalBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_video_normal is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/article_item_video_normal_full_0".equals(tag)) {
          return new ArticleItemVideoNormalFullBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_video_normal_full is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/article_item_video_youtube_0".equals(tag)) {
          return new ArticleYoutubeBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_video_youtube is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/article_item_video_youtube_full_0".equals(tag)) {
          return new ArticleItemVideoYoutubeFullBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_item_video_youtube_full is invalid. Received: " + tag);
      }
      // Index 22, circle_all_list_item, has a joined counterpart at 27. The joined layouts at 3,
      // 27 and 47 each have their own tag and class, so the two families cannot share a case.
      case 22: {
        if ("layout/circle_all_list_item_0".equals(tag)) {
          return new CircleAllListItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_all_list_item is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/circle_article_activity_0".equals(tag)) {
          return new CircleArticleActivityBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_article_activity is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/circle_comment_detail_activity_0".equals(tag)) {
          return new CircleCommentDetailActivityBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_comment_detail_activity is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/circle_display_content_list_item_0".equals(tag)) {
          return new CircleDisplayContentListItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_display_content_list_item is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/circle_item_tab_0".equals(tag)) {
          return new CircleItemTabBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_item_tab is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/circle_joined_all_list_item_0".equals(tag)) {
          return new CircleJoinedAllListItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_joined_all_list_item is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/circle_plaza_activity_0".equals(tag)) {
          return new CirclePlazaActivityBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_plaza_activity is invalid. Received: " + tag);
      }
      // Index 29, circle_plaza_fragment, is bound by CirclePlazaBindingImpl, and index 28,
      // circle_plaza_activity, by CirclePlazaActivityBindingImpl. These neighbours are easy to
      // swap by mistake when editing.
      case 29: {
        if ("layout/circle_plaza_fragment_0".equals(tag)) {
          return new CirclePlazaBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_plaza_fragment is invalid. Received: " + tag);
      }
      // Index 30, circle_plaza_header, builds CircleInfoItemBinding. Its name shares no words with
      // the layout's and lacks the Impl suffix that most classes here carry, but it takes the same
      // two constructor arguments.
      case 30: {
        if ("layout/circle_plaza_header_0".equals(tag)) {
          return new CircleInfoItemBinding(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_plaza_header is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/circle_request_activity_0".equals(tag)) {
          return new CircleRequestActivityBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_request_activity is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/circle_request_item_0".equals(tag)) {
          return new CircleRequestItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_request_item is invalid. Received: " + tag);
      }
      // Index 33, comment_bottom_sheet, is bound by CommentPanelBindingImpl.
      case 33: {
        if ("layout/comment_bottom_sheet_0".equals(tag)) {
          return new CommentPanelBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for comment_bottom_sheet is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/create_circle_activity_0".equals(tag)) {
          return new CreateCircleActivityBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for create_circle_activity is invalid. Received: " + tag);
      }
      // Index 35, create_circle_fragment, uses CreateCircleBindingImpl, while
      // create_circle_activity at 34 uses CreateCircleActivityBindingImpl.
      case 35: {
        if ("layout/create_circle_fragment_0".equals(tag)) {
          return new CreateCircleBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for create_circle_fragment is invalid. Received: " + tag);
      }
      // Index 36 builds DialogCommentAiAssistSourcesBinding, one of the three classes here without
      // the Impl suffix.
      case 36: {
        if ("layout/dialog_comment_ai_assist_sources_0".equals(tag)) {
          return new DialogCommentAiAssistSourcesBinding(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_comment_ai_assist_sources is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/dialog_comment_quote_0".equals(tag)) {
          return new DialogCommentQuoteBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_comment_quote is invalid. Received: " + tag);
      }
      // Indexes 38 to 40 are dialog layouts whose binding classes use other names:
      // JoinCircleReasonBindingImpl, ReadingTaskCompleteDialogBindingImpl and
      // RecommendDialogBindingImpl.
      case 38: {
        if ("layout/dialog_join_circle_layout_0".equals(tag)) {
          return new JoinCircleReasonBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_join_circle_layout is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/dialog_reading_task_complete_0".equals(tag)) {
          return new ReadingTaskCompleteDialogBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reading_task_complete is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/dialog_recommend_circle_0".equals(tag)) {
          return new RecommendDialogBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recommend_circle is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/edit_circle_activity_0".equals(tag)) {
          return new EditCircleActivityBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for edit_circle_activity is invalid. Received: " + tag);
      }
      // Index 42, edit_circle_fragment, uses FragmentEditCircleBindingImpl, with the words of the
      // layout name reordered.
      case 42: {
        if ("layout/edit_circle_fragment_0".equals(tag)) {
          return new FragmentEditCircleBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for edit_circle_fragment is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fragment_ai_assist_avatar_list_0".equals(tag)) {
          return new FragmentAiAssistAvatarListBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ai_assist_avatar_list is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/fragment_all_circle_main_0".equals(tag)) {
          return new FragmentAllCircleMainBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_circle_main is invalid. Received: " + tag);
      }
      // Indexes 45 to 48 map fragment layouts to shorter class names: ArticleBindingImpl,
      // HomeBindingImpl, CircleJoinedAllListBindingImpl and CircleListBindingImpl.
      case 45: {
        if ("layout/fragment_article_0".equals(tag)) {
          return new ArticleBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/fragment_circle_home_0".equals(tag)) {
          return new HomeBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circle_home is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/fragment_circle_joined_all_list_0".equals(tag)) {
          return new CircleJoinedAllListBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circle_joined_all_list is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/fragment_circle_list_0".equals(tag)) {
          return new CircleListBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circle_list is invalid. Received: " + tag);
      }
      // Indexes 49 and 50 differ only in the last word of their tags, ..._detail_0 and ..._list_0.
      // Passing one of them a view tagged for the other ends in the IllegalArgumentException
      // below.
      case 49: {
        if ("layout/fragment_circle_request_detail_0".equals(tag)) {
          return new FragmentCircleRequestDetailBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circle_request_detail is invalid. Received: " + tag);
      }
      // Index 50 is the last case here. The next index belongs to createBinding51to96.
      case 50: {
        if ("layout/fragment_circle_request_list_0".equals(tag)) {
          return new FragmentCircleRequestListBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circle_request_list is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 1..50. getDataBinder passes this method only indexes in
    // that range from layoutIndexes.
    return null;
  }

  /**
   * Follows the same pattern as createBinding1to50 for indexes 51 to 96. Each case makes an exact
   * tag comparison, then either returns a new binding built from mapperComponent and view or
   * throws an IllegalArgumentException that names the layout and the received tag.
   */
  private final ViewDataBinding createBinding51to96(DataBindingComponent mapperComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Index 51 is the first value for which (index - 1) / 50 equals 1.
      case 51: {
        if ("layout/fragment_circle_sub_content_0".equals(tag)) {
          return new FragmentCircleSubContentBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circle_sub_content is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/fragment_circles_0".equals(tag)) {
          return new FragmentCirclesBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circles is invalid. Received: " + tag);
      }
      // Index 53, fragment_comment_detail, is bound by CommentDetailBindingImpl.
      case 53: {
        if ("layout/fragment_comment_detail_0".equals(tag)) {
          return new CommentDetailBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comment_detail is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/fragment_discover_0".equals(tag)) {
          return new FragmentDiscoverBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discover is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/fragment_explore_0".equals(tag)) {
          return new FragmentExploreBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/fragment_followed_event_0".equals(tag)) {
          return new FragmentFollowedEventBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_followed_event is invalid. Received: " + tag);
      }
      // Index 57, fragment_followed_event_list, uses FollowedEventListBindingImpl, while 56,
      // fragment_followed_event, uses FragmentFollowedEventBindingImpl. The prefix differs between
      // these neighbours.
      case 57: {
        if ("layout/fragment_followed_event_list_0".equals(tag)) {
          return new FollowedEventListBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_followed_event_list is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/fragment_mention_user_0".equals(tag)) {
          return new FragmentMentionUserBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mention_user is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/fragment_mention_user_panel_0".equals(tag)) {
          return new FragmentMentionUserPanelBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mention_user_panel is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/fragment_nav_host_discover_0".equals(tag)) {
          return new FragmentNavHostDiscoverBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_host_discover is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/fragment_nav_host_home_0".equals(tag)) {
          return new FragmentNavHostHomeBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_host_home is invalid. Received: " + tag);
      }
      // Indexes 62 to 64 are the three layout_ai_assist layouts. Indexes 66 and 74 are further
      // comment-detail layouts with ai_assist in their names, each with its own tag and class.
      case 62: {
        if ("layout/layout_ai_assist_avatar_item_0".equals(tag)) {
          return new LayoutAiAssistAvatarItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_ai_assist_avatar_item is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/layout_ai_assist_item_0".equals(tag)) {
          return new LayoutAiAssistItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_ai_assist_item is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/layout_ai_assist_reference_item_0".equals(tag)) {
          return new LayoutAiAssistReferenceItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_ai_assist_reference_item is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/layout_comment_attachment_image_0".equals(tag)) {
          return new LayoutCommentAttachmentImageBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_attachment_image is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/layout_comment_detail_ai_assist_item_0".equals(tag)) {
          return new LayoutCommentDetailAiAssistItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_detail_ai_assist_item is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/layout_comment_detail_divider_0".equals(tag)) {
          return new LayoutCommentDetailDividerBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_detail_divider is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/layout_comment_detail_footer_0".equals(tag)) {
          return new LayoutCommentDetailFooterBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_detail_footer is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/layout_comment_detail_header_0".equals(tag)) {
          return new LayoutCommentDetailHeaderBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_detail_header is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/layout_comment_detail_item_image_0".equals(tag)) {
          return new LayoutCommentDetailItemImageBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_detail_item_image is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/layout_comment_detail_item_text_0".equals(tag)) {
          return new LayoutCommentDetailItemTextBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_detail_item_text is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/layout_comment_detail_item_video_normal_0".equals(tag)) {
          return new LayoutCommentDetailItemVideoNormalBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_detail_item_video_normal is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/layout_comment_detail_item_video_youtube_0".equals(tag)) {
          return new LayoutCommentDetailItemVideoYoutubeBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_detail_item_video_youtube is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/layout_comment_detail_reply_ai_assist_item_0".equals(tag)) {
          return new LayoutCommentDetailReplyAiAssistItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_detail_reply_ai_assist_item is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/layout_comment_detail_reply_item_0".equals(tag)) {
          return new LayoutCommentDetailReplyItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_detail_reply_item is invalid. Received: " + tag);
      }
      // Index 76, layout_comment_item, builds CommentItemBinding, again without the Impl suffix.
      case 76: {
        if ("layout/layout_comment_item_0".equals(tag)) {
          return new CommentItemBinding(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comment_item is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/layout_comments_headline_0".equals(tag)) {
          return new LayoutCommentsHeadlineBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_comments_headline is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/layout_item_circle_recommend_0".equals(tag)) {
          return new LayoutItemCircleRecommendBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_circle_recommend is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/layout_manager_label_0".equals(tag)) {
          return new LayoutManagerLabelBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_manager_label is invalid. Received: " + tag);
      }
      // Indexes 80 to 82 are the three layout_member layouts. Each has a separate tag, so a view
      // from one of them is never bound with another's class.
      case 80: {
        if ("layout/layout_member_everyman_0".equals(tag)) {
          return new LayoutMemberEverymanBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_member_everyman is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/layout_member_manager_0".equals(tag)) {
          return new LayoutMemberManagerBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_member_manager is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/layout_member_separator_0".equals(tag)) {
          return new LayoutMemberSeparatorBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_member_separator is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/layout_mention_item_0".equals(tag)) {
          return new LayoutMentionItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_mention_item is invalid. Received: " + tag);
      }
      // Index 84, layout_quote_group, uses QuoteGroupBindingImpl.
      case 84: {
        if ("layout/layout_quote_group_0".equals(tag)) {
          return new QuoteGroupBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_quote_group is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/layout_reading_task_progress_0".equals(tag)) {
          return new LayoutReadingTaskProgressBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_reading_task_progress is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/layout_reply_item_0".equals(tag)) {
          return new LayoutReplyItemBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_reply_item is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/layout_threads_review_not_approval_state_0".equals(tag)) {
          return new LayoutThreadsReviewNotApprovalStateBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_threads_review_not_approval_state is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/layout_threads_special_error_state_0".equals(tag)) {
          return new LayoutThreadsSpecialErrorStateBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_threads_special_error_state is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/layout_to_all_replies_0".equals(tag)) {
          return new LayoutToAllRepliesBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_to_all_replies is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/manage_members_activity_0".equals(tag)) {
          return new ManageMembersActivityBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for manage_members_activity is invalid. Received: " + tag);
      }
      // Indexes 91 to 96 are the poll layouts, which fall at the end of the table when sorted by
      // name.
      case 91: {
        if ("layout/poll_footer_info_layout_0".equals(tag)) {
          return new PollFooterInfoLayoutBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for poll_footer_info_layout is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/poll_header_space_layout_0".equals(tag)) {
          return new PollHeaderSpaceLayoutBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for poll_header_space_layout is invalid. Received: " + tag);
      }
      // Index 93, poll_option_dialog_content, is bound by PollConfirmBindingImpl, whose name
      // shares little with the layout's.
      case 93: {
        if ("layout/poll_option_dialog_content_0".equals(tag)) {
          return new PollConfirmBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for poll_option_dialog_content is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/poll_option_footer_0".equals(tag)) {
          return new PollOptionFooterBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for poll_option_footer is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/poll_option_header_0".equals(tag)) {
          return new PollOptionHeaderBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for poll_option_header is invalid. Received: " + tag);
      }
      // Index 96 is the last case and matches the final put into layoutIndexes. Adding a layout
      // after it needs case 97 here and a matching put there.
      case 96: {
        if ("layout/poll_option_layout_0".equals(tag)) {
          return new PollOptionBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException("The tag for poll_option_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 51..96. Indexes 97 to 100 would also arrive here from
    // getDataBinder if added to layoutIndexes without a matching case.
    return null;
  }

  /**
   * Lookup from binding variable id to variable name, read only by convertBrIdToString. As a
   * nested class, it is initialized on first use of BrIds under Java's class initialization rules,
   * not when the outer class loads.
   */
  private static class BrIds {
    /**
     * Capacity 65 matches the ids 0 to 64 put below. The ids are consecutive, and the names after
     * "_all" run in alphabetical order, so an id equals its name's position in that order.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(65);

    static {
      // Id 0 holds "_all", the one name outside the alphabetical run that follows.
      brNames.put(0, "_all");
      brNames.put(1, "actionHandler");
      brNames.put(2, "advertising");
      brNames.put(3, "aiAssist");
      brNames.put(4, "album");
      brNames.put(5, "applyHighlight");
      brNames.put(6, "attachmentUiModel");
      brNames.put(7, "bottomMargin");
      brNames.put(8, "callback");
      brNames.put(9, "callbackManager");
      brNames.put(10, "circle");
      brNames.put(11, "circleId");
      brNames.put(12, "circleInfo");
      brNames.put(13, "circleName");
      brNames.put(14, "comment");
      brNames.put(15, "commentHandler");
      brNames.put(16, "commentSet");
      brNames.put(17, "coverCallback");
      brNames.put(18, "coverUrl");
      brNames.put(19, "data");
      brNames.put(20, "dateFormats");
      brNames.put(21, "deleted");
      brNames.put(22, "galleryViewModel");
      brNames.put(23, "handler");
      brNames.put(24, "history");
      brNames.put(25, "immersionHandler");
      brNames.put(26, "isAdd");
      brNames.put(27, "item");
      brNames.put(28, "label");
      brNames.put(29, "listener");
      brNames.put(30, "loadState");
      brNames.put(31, "matchScreen");
      brNames.put(32, "media");
      brNames.put(33, "mediaSelectionTracker");
      brNames.put(34, "noticeInfo");
      brNames.put(35, "numberFormat");
      brNames.put(36, "onRetry");
      brNames.put(37, "originalImageSupport");
      brNames.put(38, "owner");
      brNames.put(39, "paletteCallBack");
      brNames.put(40, "paletteRect");
      brNames.put(41, "pollOption");
      brNames.put(42, "pollState");
      brNames.put(43, "position");
      brNames.put(44, "quotable");
      brNames.put(45, "quoteHandler");
      brNames.put(46, "reply");
      brNames.put(47, "reviewNotApprovalState");
      brNames.put(48, "selected");
      brNames.put(49, "settingsDisplayInfo");
      brNames.put(50, "showAllButton");
      brNames.put(51, "showCircleEntrance");
      brNames.put(52, "sortType");
      brNames.put(53, "sourceInfo");
      brNames.put(54, "specialErrorState");
      brNames.put(55, "state");
      brNames.put(56, "states");
      brNames.put(57, "sticker");
      brNames.put(58, "toolCallback");
      brNames.put(59, "topic");
      brNames.put(60, "topicCentreConfig");
      brNames.put(61, "topicItem");
      brNames.put(62, "userInfo");
      brNames.put(63, "viewHolder");
      // 64 is the highest id. convertBrIdToString returns null for 65 and above.
      brNames.put(64, "viewModel");
    }
  }

  /**
   * Lookup from a root-view tag string to its R.layout id, read only by getLayoutId. Like BrIds,
   * it is filled on the first access of this nested class.
   */
  private static class LayoutIds {
    /**
     * HashMap rounds the requested capacity of 96 up to a table of 128 buckets. At the default
     * 0.75 load factor its resize threshold is 96, so all 96 entries fit without a rehash.
     */
    static final HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(96);

    static {
      // Each key is the exact string that the matching case in createBinding1to50 or
      // createBinding51to96 compares against. A layout renamed in one place must be renamed in the
      // other, or getLayoutId and getDataBinder disagree about the same view.
      layoutTagIds.put("layout/activity_ai_assist_avatar_list_0", R.layout.activity_ai_assist_avatar_list);
      layoutTagIds.put("layout/activity_circle_all_list_0", R.layout.activity_circle_all_list);
      layoutTagIds.put("layout/activity_circle_joined_all_list_0", R.layout.activity_circle_joined_all_list);
      layoutTagIds.put("layout/add_link_fragment_0", R.layout.add_link_fragment);
      layoutTagIds.put("layout/article_item_advertising_0", R.layout.article_item_advertising);
      layoutTagIds.put("layout/article_item_circle_entrance_0", R.layout.article_item_circle_entrance);
      layoutTagIds.put("layout/article_item_divider_0", R.layout.article_item_divider);
      layoutTagIds.put("layout/article_item_extend_info_0", R.layout.article_item_extend_info);
      layoutTagIds.put("layout/article_item_feature_label_0", R.layout.article_item_feature_label);
      layoutTagIds.put("layout/article_item_has_hidden_content_0", R.layout.article_item_has_hidden_content);
      layoutTagIds.put("layout/article_item_header_0", R.layout.article_item_header);
      layoutTagIds.put("layout/article_item_image_0", R.layout.article_item_image);
      layoutTagIds.put("layout/article_item_quote_author_0", R.layout.article_item_quote_author);
      layoutTagIds.put("layout/article_item_square_nine_0", R.layout.article_item_square_nine);
      layoutTagIds.put("layout/article_item_text_0", R.layout.article_item_text);
      layoutTagIds.put("layout/article_item_title_0", R.layout.article_item_title);
      layoutTagIds.put("layout/article_item_topic_labels_0", R.layout.article_item_topic_labels);
      layoutTagIds.put("layout/article_item_video_normal_0", R.layout.article_item_video_normal);
      layoutTagIds.put("layout/article_item_video_normal_full_0", R.layout.article_item_video_normal_full);
      layoutTagIds.put("layout/article_item_video_youtube_0", R.layout.article_item_video_youtube);
      layoutTagIds.put("layout/article_item_video_youtube_full_0", R.layout.article_item_video_youtube_full);
      layoutTagIds.put("layout/circle_all_list_item_0", R.layout.circle_all_list_item);
      layoutTagIds.put("layout/circle_article_activity_0", R.layout.circle_article_activity);
      layoutTagIds.put("layout/circle_comment_detail_activity_0", R.layout.circle_comment_detail_activity);
      layoutTagIds.put("layout/circle_display_content_list_item_0", R.layout.circle_display_content_list_item);
      layoutTagIds.put("layout/circle_item_tab_0", R.layout.circle_item_tab);
      layoutTagIds.put("layout/circle_joined_all_list_item_0", R.layout.circle_joined_all_list_item);
      layoutTagIds.put("layout/circle_plaza_activity_0", R.layout.circle_plaza_activity);
      layoutTagIds.put("layout/circle_plaza_fragment_0", R.layout.circle_plaza_fragment);
      // The tag keeps the layout name circle_plaza_header even though the class built for it at
      // index 30 is CircleInfoItemBinding. Every tag in this table follows a layout name, never a
      // class name.
      layoutTagIds.put("layout/circle_plaza_header_0", R.layout.circle_plaza_header);
      layoutTagIds.put("layout/circle_request_activity_0", R.layout.circle_request_activity);
      layoutTagIds.put("layout/circle_request_item_0", R.layout.circle_request_item);
      layoutTagIds.put("layout/comment_bottom_sheet_0", R.layout.comment_bottom_sheet);
      layoutTagIds.put("layout/create_circle_activity_0", R.layout.create_circle_activity);
      layoutTagIds.put("layout/create_circle_fragment_0", R.layout.create_circle_fragment);
      layoutTagIds.put("layout/dialog_comment_ai_assist_sources_0", R.layout.dialog_comment_ai_assist_sources);
      layoutTagIds.put("layout/dialog_comment_quote_0", R.layout.dialog_comment_quote);
      layoutTagIds.put("layout/dialog_join_circle_layout_0", R.layout.dialog_join_circle_layout);
      layoutTagIds.put("layout/dialog_reading_task_complete_0", R.layout.dialog_reading_task_complete);
      layoutTagIds.put("layout/dialog_recommend_circle_0", R.layout.dialog_recommend_circle);
      layoutTagIds.put("layout/edit_circle_activity_0", R.layout.edit_circle_activity);
      layoutTagIds.put("layout/edit_circle_fragment_0", R.layout.edit_circle_fragment);
      layoutTagIds.put("layout/fragment_ai_assist_avatar_list_0", R.layout.fragment_ai_assist_avatar_list);
      layoutTagIds.put("layout/fragment_all_circle_main_0", R.layout.fragment_all_circle_main);
      layoutTagIds.put("layout/fragment_article_0", R.layout.fragment_article);
      layoutTagIds.put("layout/fragment_circle_home_0", R.layout.fragment_circle_home);
      layoutTagIds.put("layout/fragment_circle_joined_all_list_0", R.layout.fragment_circle_joined_all_list);
      layoutTagIds.put("layout/fragment_circle_list_0", R.layout.fragment_circle_list);
      layoutTagIds.put("layout/fragment_circle_request_detail_0", R.layout.fragment_circle_request_detail);
      layoutTagIds.put("layout/fragment_circle_request_list_0", R.layout.fragment_circle_request_list);
      layoutTagIds.put("layout/fragment_circle_sub_content_0", R.layout.fragment_circle_sub_content);
      layoutTagIds.put("layout/fragment_circles_0", R.layout.fragment_circles);
      layoutTagIds.put("layout/fragment_comment_detail_0", R.layout.fragment_comment_detail);
      layoutTagIds.put("layout/fragment_discover_0", R.layout.fragment_discover);
      layoutTagIds.put("layout/fragment_explore_0", R.layout.fragment_explore);
      layoutTagIds.put("layout/fragment_followed_event_0", R.layout.fragment_followed_event);
      layoutTagIds.put("layout/fragment_followed_event_list_0", R.layout.fragment_followed_event_list);
      layoutTagIds.put("layout/fragment_mention_user_0", R.layout.fragment_mention_user);
      layoutTagIds.put("layout/fragment_mention_user_panel_0", R.layout.fragment_mention_user_panel);
      layoutTagIds.put("layout/fragment_nav_host_discover_0", R.layout.fragment_nav_host_discover);
      layoutTagIds.put("layout/fragment_nav_host_home_0", R.layout.fragment_nav_host_home);
      layoutTagIds.put("layout/layout_ai_assist_avatar_item_0", R.layout.layout_ai_assist_avatar_item);
      layoutTagIds.put("layout/layout_ai_assist_item_0", R.layout.layout_ai_assist_item);
      layoutTagIds.put("layout/layout_ai_assist_reference_item_0", R.layout.layout_ai_assist_reference_item);
      layoutTagIds.put("layout/layout_comment_attachment_image_0", R.layout.layout_comment_attachment_image);
      layoutTagIds.put("layout/layout_comment_detail_ai_assist_item_0", R.layout.layout_comment_detail_ai_assist_item);
      layoutTagIds.put("layout/layout_comment_detail_divider_0", R.layout.layout_comment_detail_divider);
      layoutTagIds.put("layout/layout_comment_detail_footer_0", R.layout.layout_comment_detail_footer);
      layoutTagIds.put("layout/layout_comment_detail_header_0", R.layout.layout_comment_detail_header);
      layoutTagIds.put("layout/layout_comment_detail_item_image_0", R.layout.layout_comment_detail_item_image);
      layoutTagIds.put("layout/layout_comment_detail_item_text_0", R.layout.layout_comment_detail_item_text);
      layoutTagIds.put("layout/layout_comment_detail_item_video_normal_0", R.layout.layout_comment_detail_item_video_normal);
      layoutTagIds.put("layout/layout_comment_detail_item_video_youtube_0", R.layout.layout_comment_detail_item_video_youtube);
      layoutTagIds.put("layout/layout_comment_detail_reply_ai_assist_item_0", R.layout.layout_comment_detail_reply_ai_assist_item);
      layoutTagIds.put("layout/layout_comment_detail_reply_item_0", R.layout.layout_comment_detail_reply_item);
      layoutTagIds.put("layout/layout_comment_item_0", R.layout.layout_comment_item);
      layoutTagIds.put("layout/layout_comments_headline_0", R.layout.layout_comments_headline);
      layoutTagIds.put("layout/layout_item_circle_recommend_0", R.layout.layout_item_circle_recommend);
      layoutTagIds.put("layout/layout_manager_label_0", R.layout.layout_manager_label);
      layoutTagIds.put("layout/layout_member_everyman_0", R.layout.layout_member_everyman);
      layoutTagIds.put("layout/layout_member_manager_0", R.layout.layout_member_manager);
      layoutTagIds.put("layout/layout_member_separator_0", R.layout.layout_member_separator);
      layoutTagIds.put("layout/layout_mention_item_0", R.layout.layout_mention_item);
      layoutTagIds.put("layout/layout_quote_group_0", R.layout.layout_quote_group);
      layoutTagIds.put("layout/layout_reading_task_progress_0", R.layout.layout_reading_task_progress);
      layoutTagIds.put("layout/layout_reply_item_0", R.layout.layout_reply_item);
      layoutTagIds.put("layout/layout_threads_review_not_approval_state_0", R.layout.layout_threads_review_not_approval_state);
      layoutTagIds.put("layout/layout_threads_special_error_state_0", R.layout.layout_threads_special_error_state);
      layoutTagIds.put("layout/layout_to_all_replies_0", R.layout.layout_to_all_replies);
      layoutTagIds.put("layout/manage_members_activity_0", R.layout.manage_members_activity);
      layoutTagIds.put("layout/poll_footer_info_layout_0", R.layout.poll_footer_info_layout);
      layoutTagIds.put("layout/poll_header_space_layout_0", R.layout.poll_header_space_layout);
      layoutTagIds.put("layout/poll_option_dialog_content_0", R.layout.poll_option_dialog_content);
      layoutTagIds.put("layout/poll_option_footer_0", R.layout.poll_option_footer);
      layoutTagIds.put("layout/poll_option_header_0", R.layout.poll_option_header);
      // This is the last of 96 entries, the same count as layoutIndexes, so each indexed layout
      // has exactly one tag.
      layoutTagIds.put("layout/poll_option_layout_0", R.layout.poll_option_layout);
    }
  }
}
