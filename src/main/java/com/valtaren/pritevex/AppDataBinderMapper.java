/*
 * Resolves the binding object for an inflated layout of this app. A layout resource id is first
 * turned into a small local code through LAYOUT_IDS. The root view's tag is then checked against
 * the expected "layout/<name>_0" string before the matching binding class is constructed.
 * getLayoutId runs the other way, from tag string back to layout id, through the table held in
 * LayoutTagHolder. Both tables list the same twenty layouts, so a layout added to only one of them
 * would resolve in one direction only. collectDependencies names two further mappers, and
 * convertBrIdToString names only the _all id.
 */
package com.valtaren.pritevex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaren.pritevex.binding.FragmentActiveBindingImpl;
import com.valtaren.pritevex.binding.FragmentSettingBindingImpl;
import com.valtaren.pritevex.binding.FragmentSettingServerBindingImpl;
import com.valtaren.pritevex.binding.FragmentSystemBindingImpl;
import com.valtaren.pritevex.binding.FragmentWeakConfigBindingImpl;
import com.valtaren.pritevex.binding.FormBindingImpl;
import com.valtaren.pritevex.binding.ItemPritevexApplicationBindingImpl;
import com.valtaren.pritevex.binding.ItemDeviceBindingImpl;
import com.valtaren.pritevex.binding.ItemMultipleFactorRecordBindingImpl;
import com.valtaren.pritevex.binding.ItemUnusualBehaviorLogBindingImpl;
import com.valtaren.pritevex.binding.LoginBinding;
import com.valtaren.pritevex.binding.MeBinding;
import com.valtaren.pritevex.binding.ModifyPasswordBindingImpl;
import com.valtaren.pritevex.binding.MultipleFactorBindingImpl;
import com.valtaren.pritevex.binding.MultipleFactorRecordBindingImpl;
import com.valtaren.pritevex.binding.ProfileBindingImpl;
import com.valtaren.pritevex.binding.TrustLevelFragmentBindingImpl;
import com.valtaren.pritevex.binding.UnusualBehaviorLogFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Maps R.layout ids to codes 1 to 20, and each code selects one case in getDataBinder.
   * SparseIntArray.get yields 0 for an absent key, so 0 is never used as a code and means the
   * layout is not one of these twenty.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(20);

  static {
    // Codes must stay unique and must match the switch cases. For example, fragment_home gets code
    // 3, and case 3 builds HomeBindingImpl.
    LAYOUT_IDS.put(R.layout.fragment_active, 1);
    LAYOUT_IDS.put(R.layout.fragment_device, 2);
    LAYOUT_IDS.put(R.layout.fragment_home, 3);
    LAYOUT_IDS.put(R.layout.fragment_input, 4);
    LAYOUT_IDS.put(R.layout.fragment_login, 5);
    LAYOUT_IDS.put(R.layout.fragment_me, 6);
    LAYOUT_IDS.put(R.layout.fragment_modify_psd, 7);
    LAYOUT_IDS.put(R.layout.fragment_multiple_factor_record, 8);
    LAYOUT_IDS.put(R.layout.fragment_multiple_factor_verify, 9);
    LAYOUT_IDS.put(R.layout.fragment_profile, 10);
    LAYOUT_IDS.put(R.layout.fragment_setting, 11);
    LAYOUT_IDS.put(R.layout.fragment_setting_server, 12);
    LAYOUT_IDS.put(R.layout.fragment_system, 13);
    LAYOUT_IDS.put(R.layout.fragment_trust_level, 14);
    LAYOUT_IDS.put(R.layout.fragment_unusual_behavior_log, 15);
    LAYOUT_IDS.put(R.layout.fragment_weak_config, 16);
    LAYOUT_IDS.put(R.layout.item_pritevex_application, 17);
    LAYOUT_IDS.put(R.layout.item_device, 18);
    LAYOUT_IDS.put(R.layout.item_multiple_factor_record, 19);
    LAYOUT_IDS.put(R.layout.item_unusual_behavior_log, 20);
  }

  /**
   * Builds the binding for a layout with a single root view. It returns null when the layout id is
   * unknown and throws RuntimeException when the view has no tag. It throws
   * IllegalArgumentException when the tag differs from the one expected for that layout, so a view
   * inflated from another layout is never paired with the wrong binding class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id gives 0 here and skips straight to the null return at the end.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is rejected before the switch, so an untagged view gets its own error
      // instead of the per-layout invalid-tag message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the exact string for its layout. For example, code 4
      // accepts only "layout/fragment_input_0" and returns FormBindingImpl; any other tag under a
      // known code throws.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/fragment_active_0".equals(tag)) {
            return new FragmentActiveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_active is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_device_0".equals(tag)) {
            return new com.valtaren.pritevex.binding.FragmentDeviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_home_0".equals(tag)) {
            return new com.valtaren.pritevex.binding.HomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_input_0".equals(tag)) {
            return new FormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_login_0".equals(tag)) {
            return new LoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_me_0".equals(tag)) {
            return new MeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_modify_psd_0".equals(tag)) {
            return new ModifyPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modify_psd is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_multiple_factor_record_0".equals(tag)) {
            return new MultipleFactorRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiple_factor_record is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_multiple_factor_verify_0".equals(tag)) {
            return new MultipleFactorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiple_factor_verify is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new ProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_setting_server_0".equals(tag)) {
            return new FragmentSettingServerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_server is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_system_0".equals(tag)) {
            return new FragmentSystemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_system is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/fragment_trust_level_0".equals(tag)) {
            return new TrustLevelFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trust_level is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/fragment_unusual_behavior_log_0".equals(tag)) {
            return new UnusualBehaviorLogFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unusual_behavior_log is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/fragment_weak_config_0".equals(tag)) {
            return new FragmentWeakConfigBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weak_config is invalid. Received: " + tag);
        }
        // Codes 17 to 20 are the list item layouts, and they go through the same tag check as the
        // screen layouts.
        case  17: {
          if("layout/item_pritevex_application_0".equals(tag)) {
            return new ItemPritevexApplicationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pritevex_application is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/item_device_0".equals(tag)) {
            return new ItemDeviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/item_multiple_factor_record_0".equals(tag)) {
            return new ItemMultipleFactorRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_multiple_factor_record is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/item_unusual_behavior_log_0".equals(tag)) {
            return new ItemUnusualBehaviorLogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_unusual_behavior_log is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from LAYOUT_IDS, since every case from 1 to 20 either
    // returns or throws.
    return null;
  }

  /**
   * Variant for layouts with several root views. It returns null for a null or empty array, and
   * also for every layout id once the tag check passes. Its only other effect is a
   * RuntimeException when the first view of a known layout has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to an R.layout id. A null tag or a string missing from the
   * table yields 0 instead of throwing.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This first use of LayoutTagHolder is what triggers its static initializer, so the map is
    // built only when a tag is actually looked up. An unboxed null would throw, which is why the
    // null case is mapped to 0 explicitly.
    Integer tmpVal = LayoutTagHolder.TAG_TO_LAYOUT.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the library's BR._all id has a name here; every other id maps to null.
    return localId == com.pritevex.lib.viewmodel.BR._all ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, holding the androidx base adapters mapper and the mapper
    // from com.pritevex.lib.viewmodel. That package's BR class supplies the variable ids used by
    // this app's bindings.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pritevex.lib.viewmodel.AppDataBinderMapper());
    return result;
  }

  /**
   * Keeps the tag-to-layout table in its own class so the map is filled only when getLayoutId
   * first needs it. Its keys are the same "layout/<name>_0" strings that getDataBinder compares
   * against.
   */
  private static class LayoutTagHolder {
  static final HashMap<String, Integer> TAG_TO_LAYOUT = new HashMap<String, Integer>(20);

    static {
      // For example, "layout/fragment_home_0" maps back to R.layout.fragment_home, whose code in
      // LAYOUT_IDS is 3.
      TAG_TO_LAYOUT.put("layout/fragment_active_0", R.layout.fragment_active);
      TAG_TO_LAYOUT.put("layout/fragment_device_0", R.layout.fragment_device);
      TAG_TO_LAYOUT.put("layout/fragment_home_0", R.layout.fragment_home);
      TAG_TO_LAYOUT.put("layout/fragment_input_0", R.layout.fragment_input);
      TAG_TO_LAYOUT.put("layout/fragment_login_0", R.layout.fragment_login);
      TAG_TO_LAYOUT.put("layout/fragment_me_0", R.layout.fragment_me);
      TAG_TO_LAYOUT.put("layout/fragment_modify_psd_0", R.layout.fragment_modify_psd);
      TAG_TO_LAYOUT.put("layout/fragment_multiple_factor_record_0", R.layout.fragment_multiple_factor_record);
      TAG_TO_LAYOUT.put("layout/fragment_multiple_factor_verify_0", R.layout.fragment_multiple_factor_verify);
      TAG_TO_LAYOUT.put("layout/fragment_profile_0", R.layout.fragment_profile);
      TAG_TO_LAYOUT.put("layout/fragment_setting_0", R.layout.fragment_setting);
      TAG_TO_LAYOUT.put("layout/fragment_setting_server_0", R.layout.fragment_setting_server);
      TAG_TO_LAYOUT.put("layout/fragment_system_0", R.layout.fragment_system);
      TAG_TO_LAYOUT.put("layout/fragment_trust_level_0", R.layout.fragment_trust_level);
      TAG_TO_LAYOUT.put("layout/fragment_unusual_behavior_log_0", R.layout.fragment_unusual_behavior_log);
      TAG_TO_LAYOUT.put("layout/fragment_weak_config_0", R.layout.fragment_weak_config);
      TAG_TO_LAYOUT.put("layout/item_pritevex_application_0", R.layout.item_pritevex_application);
      TAG_TO_LAYOUT.put("layout/item_device_0", R.layout.item_device);
      TAG_TO_LAYOUT.put("layout/item_multiple_factor_record_0", R.layout.item_multiple_factor_record);
      TAG_TO_LAYOUT.put("layout/item_unusual_behavior_log_0", R.layout.item_unusual_behavior_log);
    }
  }
}
