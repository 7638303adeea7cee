/*
 * Turns inflated layout resources into their binding objects for the androidx data-binding
 * framework. A static table first maps each app layout resource id to a local number from 1 to 31,
 * and getDataBinder switches on that number. It then picks the concrete binding class by the
 * string tag on the root view, which names the resource folder variant: default, land, sw600dp or
 * sw600dp-land. getLayoutId goes the other way, from such a tag back to the layout resource id,
 * and convertBrIdToString turns a binding-variable number into its name. The lookup tables are
 * filled once in static initializers, and the methods here only read them. Unknown layout ids and
 * unknown tags give null or 0, while a known layout whose view has a missing or unmatched tag
 * throws.
 */
package com.lorrafen.sudoku;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.databinding.ActivityGamePlayBindingImpl;
import com.lorrafen.sudoku.databinding.ActivityGamePlayBindingLandImpl;
import com.lorrafen.sudoku.databinding.ActivityHowToPlayBindingImpl;
import com.lorrafen.sudoku.databinding.ActivityHowToPlayBindingSw600dpImpl;
import com.lorrafen.sudoku.databinding.ActivityStartBindingImpl;
import com.lorrafen.sudoku.databinding.ActivityWebViewBindingImpl;
import com.lorrafen.sudoku.databinding.BottomSheetNewGameBindingImpl;
import com.lorrafen.sudoku.databinding.BottomSheetNewGameBindingSw600dpImpl;
import com.lorrafen.sudoku.databinding.BottomSheetPlayBindingImpl;
import com.lorrafen.sudoku.databinding.DialogThemeChooserBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentComingSoonPopupBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentDcBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentDcBindingSw600dpImpl;
import com.lorrafen.sudoku.databinding.FragmentDcBindingSw600dpLandImpl;
import com.lorrafen.sudoku.databinding.FragmentDialogPopupBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentOnboardingPopupBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentPostcardBannerCompletedPopupBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentPostcardCompletedPopupBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentStatisticsBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentStatisticsDetailsBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentTrophyRoomBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentTrophyRoomChallengesBindingImpl;
import com.lorrafen.sudoku.databinding.FragmentTutorialBindingImpl;
import com.lorrafen.sudoku.databinding.GameInfoPanelBindingImpl;
import com.lorrafen.sudoku.databinding.LayoutTrophyMedalBindingImpl;
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomAchievementItemBindingImpl;
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomAchievementSeparatorBindingImpl;
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomAchievementTitleBindingImpl;
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomCupBindingImpl;
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomEmptyCupBindingImpl;
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomYearBindingImpl;
import com.lorrafen.sudoku.databinding.PopupWindowBindingImpl;
import com.lorrafen.sudoku.databinding.ToolbarMainBindingImpl;
import com.lorrafen.sudoku.databinding.ToolbarPopupMenuBindingImpl;
import com.lorrafen.sudoku.databinding.YouWinFlagsBindingImpl;
import com.lorrafen.sudoku.databinding.YouWinLabelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three parallel tables must agree for each layout: the local constants with
 * INTERNAL_LAYOUT_ID_LOOKUP, the tag literals in the getDataBinder switch, and the tag keys in
 * InnerLayoutIdLookup. Adding a layout or a folder variant means touching all three, or the
 * lookups will miss it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. Zero
     * therefore has to stay free to mean "not one of this module's layouts", which is what the ">
     * 0" tests in both getDataBinder methods rely on.
     */
    private static final int LAYOUT_ACTIVITYGAMEPLAY = 1;

  private static final int LAYOUT_ACTIVITYHOWTOPLAY = 2;

  private static final int LAYOUT_ACTIVITYSTART = 3;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 4;

  private static final int LAYOUT_BOTTOMSHEETNEWGAME = 5;

  private static final int LAYOUT_BOTTOMSHEETPLAY = 6;

  private static final int LAYOUT_DIALOGTHEMECHOOSER = 7;

  private static final int LAYOUT_FRAGMENTCOMINGSOONPOPUP = 8;

  private static final int LAYOUT_FRAGMENTDC = 9;

  private static final int LAYOUT_FRAGMENTDIALOGPOPUP = 10;

  private static final int LAYOUT_FRAGMENTONBOARDINGPOPUP = 11;

  private static final int LAYOUT_FRAGMENTPOSTCARDBANNERCOMPLETEDPOPUP = 12;

  private static final int LAYOUT_FRAGMENTPOSTCARDCOMPLETEDPOPUP = 13;

  private static final int LAYOUT_FRAGMENTSTATISTICS = 14;

  private static final int LAYOUT_FRAGMENTSTATISTICSDETAILS = 15;

  private static final int LAYOUT_FRAGMENTTROPHYROOM = 16;

  private static final int LAYOUT_FRAGMENTTROPHYROOMCHALLENGES = 17;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 18;

  private static final int LAYOUT_GAMEINFOPANEL = 19;

  private static final int LAYOUT_LAYOUTTROPHYMEDAL = 20;

  private static final int LAYOUT_LAYOUTTROPHYROOMACHIEVEMENTITEM = 21;

  private static final int LAYOUT_LAYOUTTROPHYROOMACHIEVEMENTSEPARATOR = 22;

  private static final int LAYOUT_LAYOUTTROPHYROOMACHIEVEMENTTITLE = 23;

  private static final int LAYOUT_LAYOUTTROPHYROOMCUP = 24;

  private static final int LAYOUT_LAYOUTTROPHYROOMEMPTYCUP = 25;

  private static final int LAYOUT_LAYOUTTROPHYROOMYEAR = 26;

  private static final int LAYOUT_POPUPWINDOW = 27;

  private static final int LAYOUT_TOOLBARMAIN = 28;

  private static final int LAYOUT_TOOLBARPOPUPMENU = 29;

  private static final int LAYOUT_YOUWINFLAGS = 30;

  /**
   * The highest local number equals the number of layouts, 31, so the numbering has no gaps and
   * fits the capacity given to INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_YOUWINLABEL = 31;

  /**
   * Keys are the R.layout resource ids, which are large, sparse ints, and values are the local
   * numbers above. The initial capacity of 31 is one slot per put in the static block, so filling
   * it needs no regrowth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Each layout resource id is entered once, even when several folder variants of that layout
    // exist. Those variants share one R.layout id and are told apart later only by the view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.activity_game_play, LAYOUT_ACTIVITYGAMEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.activity_how_to_play, LAYOUT_ACTIVITYHOWTOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.bottom_sheet_new_game, LAYOUT_BOTTOMSHEETNEWGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.bottom_sheet_play, LAYOUT_BOTTOMSHEETPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.dialog_theme_chooser, LAYOUT_DIALOGTHEMECHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_coming_soon_popup, LAYOUT_FRAGMENTCOMINGSOONPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_dc, LAYOUT_FRAGMENTDC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_dialog_popup, LAYOUT_FRAGMENTDIALOGPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_onboarding_popup, LAYOUT_FRAGMENTONBOARDINGPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_postcard_banner_completed_popup, LAYOUT_FRAGMENTPOSTCARDBANNERCOMPLETEDPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_postcard_completed_popup, LAYOUT_FRAGMENTPOSTCARDCOMPLETEDPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_statistics, LAYOUT_FRAGMENTSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_statistics_details, LAYOUT_FRAGMENTSTATISTICSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_trophy_room, LAYOUT_FRAGMENTTROPHYROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_trophy_room_challenges, LAYOUT_FRAGMENTTROPHYROOMCHALLENGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.game_info_panel, LAYOUT_GAMEINFOPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.layout_trophy_medal, LAYOUT_LAYOUTTROPHYMEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.layout_trophy_room_achievement_item, LAYOUT_LAYOUTTROPHYROOMACHIEVEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.layout_trophy_room_achievement_separator, LAYOUT_LAYOUTTROPHYROOMACHIEVEMENTSEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.layout_trophy_room_achievement_title, LAYOUT_LAYOUTTROPHYROOMACHIEVEMENTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.layout_trophy_room_cup, LAYOUT_LAYOUTTROPHYROOMCUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.layout_trophy_room_empty_cup, LAYOUT_LAYOUTTROPHYROOMEMPTYCUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.layout_trophy_room_year, LAYOUT_LAYOUTTROPHYROOMYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.popup_window, LAYOUT_POPUPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.toolbar_main, LAYOUT_TOOLBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.toolbar_popup_menu, LAYOUT_TOOLBARPOPUPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.you_win_flags, LAYOUT_YOUWINFLAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrafen.sudoku.R.layout.you_win_label, LAYOUT_YOUWINLABEL);
  }

  /**
   * Returns a one-element list holding the mapper from the data-binding base adapters library; the
   * list capacity of 1 matches that single entry. It is the only dependency this class reports.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids fall out as 0 here. For example, R.layout.activity_start yields 3 and enters the
    // LAYOUT_ACTIVITYSTART case, while an id from another module yields 0, skips the whole block
    // and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to belong here. Views of foreign layouts
      // are therefore never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails at once with a RuntimeException instead of
      // returning null. Callers cannot mistake this case for "not my layout".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a new binding or throws, so for local numbers 1 to 31
      // control never leaves the switch normally. Only a 0 lookup result reaches the trailing
      // return null.
      switch(localizedLayoutId) {
        // Two variants share this layout id. A tag of "layout/activity_game_play_0" builds the
        // default binding, and "layout-land/activity_game_play_0" builds the landscape one.
        case  LAYOUT_ACTIVITYGAMEPLAY: {
          // Calling equals on the literal, not on the tag, means a tag that is not a String simply
          // fails to match and falls through to the throw, with no cast or ClassCastException.
          if ("layout/activity_game_play_0".equals(tag)) {
            return new ActivityGamePlayBindingImpl(component, view);
          }
          if ("layout-land/activity_game_play_0".equals(tag)) {
            return new ActivityGamePlayBindingLandImpl(component, view);
          }
          // Any other tag, for instance one naming a folder variant with no binding class listed
          // here, ends in an IllegalArgumentException that carries the received tag for diagnosis.
          throw new IllegalArgumentException("The tag for activity_game_play is invalid. Received: " + tag);
        }
        // The sw600dp variant applies to the smallest-width-600dp resource folder and gets its own
        // binding class, next to the default one.
        case  LAYOUT_ACTIVITYHOWTOPLAY: {
          if ("layout/activity_how_to_play_0".equals(tag)) {
            return new ActivityHowToPlayBindingImpl(component, view);
          }
          if ("layout-sw600dp/activity_how_to_play_0".equals(tag)) {
            return new ActivityHowToPlayBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_how_to_play is invalid. Received: " + tag);
        }
        // A layout with a single variant accepts exactly one tag string. Every case from here on
        // that has only one if follows this same match-or-throw shape.
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // The sw600dp tag is tested before the default tag here, unlike the other two-variant
        // cases. The order has no effect, because each test is an exact string match and at most
        // one can succeed.
        case  LAYOUT_BOTTOMSHEETNEWGAME: {
          if ("layout-sw600dp/bottom_sheet_new_game_0".equals(tag)) {
            return new BottomSheetNewGameBindingSw600dpImpl(component, view);
          }
          if ("layout/bottom_sheet_new_game_0".equals(tag)) {
            return new BottomSheetNewGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_new_game is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETPLAY: {
          if ("layout/bottom_sheet_play_0".equals(tag)) {
            return new BottomSheetPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_play is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHEMECHOOSER: {
          if ("layout/dialog_theme_chooser_0".equals(tag)) {
            return new DialogThemeChooserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme_chooser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMINGSOONPOPUP: {
          if ("layout/fragment_coming_soon_popup_0".equals(tag)) {
            return new FragmentComingSoonPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coming_soon_popup is invalid. Received: " + tag);
        }
        // This layout has three variants, so three exact tags are tried in turn. For example,
        // "layout-sw600dp-land/fragment_dc_0" skips the first test, matches the second and yields
        // FragmentDcBindingSw600dpLandImpl.
        case  LAYOUT_FRAGMENTDC: {
          if ("layout-sw600dp/fragment_dc_0".equals(tag)) {
            return new FragmentDcBindingSw600dpImpl(component, view);
          }
          if ("layout-sw600dp-land/fragment_dc_0".equals(tag)) {
            return new FragmentDcBindingSw600dpLandImpl(component, view);
          }
          if ("layout/fragment_dc_0".equals(tag)) {
            return new FragmentDcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dc is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGPOPUP: {
          if ("layout/fragment_dialog_popup_0".equals(tag)) {
            return new FragmentDialogPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGPOPUP: {
          if ("layout/fragment_onboarding_popup_0".equals(tag)) {
            return new FragmentOnboardingPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSTCARDBANNERCOMPLETEDPOPUP: {
          if ("layout/fragment_postcard_banner_completed_popup_0".equals(tag)) {
            return new FragmentPostcardBannerCompletedPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_postcard_banner_completed_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSTCARDCOMPLETEDPOPUP: {
          if ("layout/fragment_postcard_completed_popup_0".equals(tag)) {
            return new FragmentPostcardCompletedPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_postcard_completed_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATISTICS: {
          if ("layout/fragment_statistics_0".equals(tag)) {
            return new FragmentStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATISTICSDETAILS: {
          if ("layout/fragment_statistics_details_0".equals(tag)) {
            return new FragmentStatisticsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_statistics_details is invalid. Received: " + tag);
        }
        // Both trophy-room fragment layouts and the layout_trophy_* item layouts below have one
        // variant each. They use the same single-tag pattern, each tag ending in "_0".
        case  LAYOUT_FRAGMENTTROPHYROOM: {
          if ("layout/fragment_trophy_room_0".equals(tag)) {
            return new FragmentTrophyRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trophy_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTROPHYROOMCHALLENGES: {
          if ("layout/fragment_trophy_room_challenges_0".equals(tag)) {
            return new FragmentTrophyRoomChallengesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trophy_room_challenges is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIAL: {
          if ("layout/fragment_tutorial_0".equals(tag)) {
            return new FragmentTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEINFOPANEL: {
          if ("layout/game_info_panel_0".equals(tag)) {
            return new GameInfoPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_info_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTROPHYMEDAL: {
          if ("layout/layout_trophy_medal_0".equals(tag)) {
            return new LayoutTrophyMedalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_trophy_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTROPHYROOMACHIEVEMENTITEM: {
          if ("layout/layout_trophy_room_achievement_item_0".equals(tag)) {
            return new LayoutTrophyRoomAchievementItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_trophy_room_achievement_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTROPHYROOMACHIEVEMENTSEPARATOR: {
          if ("layout/layout_trophy_room_achievement_separator_0".equals(tag)) {
            return new LayoutTrophyRoomAchievementSeparatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_trophy_room_achievement_separator is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTROPHYROOMACHIEVEMENTTITLE: {
          if ("layout/layout_trophy_room_achievement_title_0".equals(tag)) {
            return new LayoutTrophyRoomAchievementTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_trophy_room_achievement_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTROPHYROOMCUP: {
          if ("layout/layout_trophy_room_cup_0".equals(tag)) {
            return new LayoutTrophyRoomCupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_trophy_room_cup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTROPHYROOMEMPTYCUP: {
          if ("layout/layout_trophy_room_empty_cup_0".equals(tag)) {
            return new LayoutTrophyRoomEmptyCupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_trophy_room_empty_cup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTROPHYROOMYEAR: {
          if ("layout/layout_trophy_room_year_0".equals(tag)) {
            return new LayoutTrophyRoomYearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_trophy_room_year is invalid. Received: " + tag);
        }
        // popup_window uses the same single-tag pattern. A view inflated from it must carry
        // exactly "layout/popup_window_0".
        case  LAYOUT_POPUPWINDOW: {
          if ("layout/popup_window_0".equals(tag)) {
            return new PopupWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_window is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARMAIN: {
          if ("layout/toolbar_main_0".equals(tag)) {
            return new ToolbarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARPOPUPMENU: {
          if ("layout/toolbar_popup_menu_0".equals(tag)) {
            return new ToolbarPopupMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_popup_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_YOUWINFLAGS: {
          if ("layout/you_win_flags_0".equals(tag)) {
            return new YouWinFlagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for you_win_flags is invalid. Received: " + tag);
        }
        // This is the last local number, 31, so the switch ends here. A new layout needs a new
        // constant, a lookup entry and a case of its own.
        case  LAYOUT_YOUWINLABEL: {
          if ("layout/you_win_label_0".equals(tag)) {
            return new YouWinLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for you_win_label is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. A null result here
    // tells the caller this mapper does not handle the layout.
    return null;
  }

  /**
   * Reverses the tag-to-layout relation. For example, both "layout/activity_game_play_0" and
   * "layout-land/activity_game_play_0" return R.layout.activity_game_play, so the folder variant
   * is lost in this direction.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same result as an unknown tag. HashMap would accept a
    // null key, but none is stored, so the early return only saves the lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed lookup result is checked before unboxing, because an absent key gives null and
    // unboxing it would throw a NullPointerException. Zero again means "not found".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Counterpart of the single-view getDataBinder for a layout inflated as several root views,
   * where the tag is read from the first view of the array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is touched, which avoids a
    // NullPointerException or an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // Same contract as the single-view method: a known layout with an untagged first view throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for any of the 31 known layouts with a tagged first view,
      // control falls through to return null. None of them gets a binding through this multi-view
      // path.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Looks up the name of a binding-variable id. SparseArray.get returns null for a missing key, so
   * 3 yields "viewModel" while 7 yields null, which is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the id-to-name table for the five binding variable ids, 0 to 4. The capacity of 5
   * matches the five puts, and the table is public static, so code outside this class can read it
   * directly.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 is named "_all". The remaining ids follow in alphabetical order of their names:
      // handlers, settings, viewModel, webPage.
      sKeys.put(0, "_all");
      sKeys.put(1, "handlers");
      sKeys.put(2, "settings");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "webPage");
    }
  }

  /**
   * Maps every accepted root-view tag to its layout resource id, which is the table getLayoutId
   * reads. There are 36 tags against 31 layouts, because activity_game_play, activity_how_to_play
   * and bottom_sheet_new_game each add one extra variant and fragment_dc adds two.
   */
  public static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 36 gives a HashMap table of 64 buckets. At the default load factor of
     * 0.75 that is a resize threshold of 48, above the 36 entries put below, so filling it never
     * rehashes.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Each key must be identical to the literal tested in the matching getDataBinder case. A tag
      // listed here but missing there would resolve to a layout id yet still throw
      // IllegalArgumentException when its binding is requested.
      sKeys.put("layout/activity_game_play_0", com.lorrafen.sudoku.R.layout.activity_game_play);
      // Several keys may share one value. This land tag and the default tag above both map to
      // R.layout.activity_game_play.
      sKeys.put("layout-land/activity_game_play_0", com.lorrafen.sudoku.R.layout.activity_game_play);
      sKeys.put("layout/activity_how_to_play_0", com.lorrafen.sudoku.R.layout.activity_how_to_play);
      sKeys.put("layout-sw600dp/activity_how_to_play_0", com.lorrafen.sudoku.R.layout.activity_how_to_play);
      sKeys.put("layout/activity_start_0", com.lorrafen.sudoku.R.layout.activity_start);
      sKeys.put("layout/activity_web_view_0", com.lorrafen.sudoku.R.layout.activity_web_view);
      sKeys.put("layout-sw600dp/bottom_sheet_new_game_0", com.lorrafen.sudoku.R.layout.bottom_sheet_new_game);
      sKeys.put("layout/bottom_sheet_new_game_0", com.lorrafen.sudoku.R.layout.bottom_sheet_new_game);
      sKeys.put("layout/bottom_sheet_play_0", com.lorrafen.sudoku.R.layout.bottom_sheet_play);
      sKeys.put("layout/dialog_theme_chooser_0", com.lorrafen.sudoku.R.layout.dialog_theme_chooser);
      sKeys.put("layout/fragment_coming_soon_popup_0", com.lorrafen.sudoku.R.layout.fragment_coming_soon_popup);
      // Three tags, for sw600dp, sw600dp-land and the default folder, all resolve to the same
      // fragment_dc layout id, mirroring the three-way test in getDataBinder.
      sKeys.put("layout-sw600dp/fragment_dc_0", com.lorrafen.sudoku.R.layout.fragment_dc);
      sKeys.put("layout-sw600dp-land/fragment_dc_0", com.lorrafen.sudoku.R.layout.fragment_dc);
      sKeys.put("layout/fragment_dc_0", com.lorrafen.sudoku.R.layout.fragment_dc);
      sKeys.put("layout/fragment_dialog_popup_0", com.lorrafen.sudoku.R.layout.fragment_dialog_popup);
      sKeys.put("layout/fragment_onboarding_popup_0", com.lorrafen.sudoku.R.layout.fragment_onboarding_popup);
      sKeys.put("layout/fragment_postcard_banner_completed_popup_0", com.lorrafen.sudoku.R.layout.fragment_postcard_banner_completed_popup);
      sKeys.put("layout/fragment_postcard_completed_popup_0", com.lorrafen.sudoku.R.layout.fragment_postcard_completed_popup);
      sKeys.put("layout/fragment_statistics_0", com.lorrafen.sudoku.R.layout.fragment_statistics);
      sKeys.put("layout/fragment_statistics_details_0", com.lorrafen.sudoku.R.layout.fragment_statistics_details);
      sKeys.put("layout/fragment_trophy_room_0", com.lorrafen.sudoku.R.layout.fragment_trophy_room);
      sKeys.put("layout/fragment_trophy_room_challenges_0", com.lorrafen.sudoku.R.layout.fragment_trophy_room_challenges);
      sKeys.put("layout/fragment_tutorial_0", com.lorrafen.sudoku.R.layout.fragment_tutorial);
      sKeys.put("layout/game_info_panel_0", com.lorrafen.sudoku.R.layout.game_info_panel);
      sKeys.put("layout/layout_trophy_medal_0", com.lorrafen.sudoku.R.layout.layout_trophy_medal);
      sKeys.put("layout/layout_trophy_room_achievement_item_0", com.lorrafen.sudoku.R.layout.layout_trophy_room_achievement_item);
      sKeys.put("layout/layout_trophy_room_achievement_separator_0", com.lorrafen.sudoku.R.layout.layout_trophy_room_achievement_separator);
      sKeys.put("layout/layout_trophy_room_achievement_title_0", com.lorrafen.sudoku.R.layout.layout_trophy_room_achievement_title);
      sKeys.put("layout/layout_trophy_room_cup_0", com.lorrafen.sudoku.R.layout.layout_trophy_room_cup);
      sKeys.put("layout/layout_trophy_room_empty_cup_0", com.lorrafen.sudoku.R.layout.layout_trophy_room_empty_cup);
      sKeys.put("layout/layout_trophy_room_year_0", com.lorrafen.sudoku.R.layout.layout_trophy_room_year);
      sKeys.put("layout/popup_window_0", com.lorrafen.sudoku.R.layout.popup_window);
      sKeys.put("layout/toolbar_main_0", com.lorrafen.sudoku.R.layout.toolbar_main);
      sKeys.put("layout/toolbar_popup_menu_0", com.lorrafen.sudoku.R.layout.toolbar_popup_menu);
      sKeys.put("layout/you_win_flags_0", com.lorrafen.sudoku.R.layout.you_win_flags);
      // This is the final entry, matching the last switch case, LAYOUT_YOUWINLABEL. It brings the
      // map to the 36 keys its capacity was sized for.
      sKeys.put("layout/you_win_label_0", com.lorrafen.sudoku.R.layout.you_win_label);
    }
  }
}
