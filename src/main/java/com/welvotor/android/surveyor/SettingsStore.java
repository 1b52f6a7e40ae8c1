package com.welvotor.android.surveyor;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.brararia.common.AppPreferences;
import com.welvotor.android.surveyor.scene.CameraController;
import com.saomiaoceju.hyr.R;

/**
 * 提供存取配置功能的类
 * 
 */
public final class SettingsStore extends AppPreferences {

  /**
   * 构造器用context用来创建Preferences对象
   * 
   * @param context
   *          创建的上下文即可知道存储的目录
   */
  protected SettingsStore(Context context) {
    super(context);
  }

  /**
   * 根据units的ID获取单位选择数组的值
   * 
   * @param which
   *          UnitChoices是成组的,ID标识它在哪一个组里
   * @return 返回布尔数组,没有存储时返回null
   */
  public final SparseBooleanArray getUnitChoices(int which) {
    // Stored as one character per index, and only '1' reads as true. Keys run from 0 in string
    // order.
    String s = prefs.getString("UnitChoices_" + which, null);
    if (s != null) {
      SparseBooleanArray result = new SparseBooleanArray();
      for (int i = 0; i < s.length(); i++)
        result.append(i, (s.charAt(i) == '1'));
      return result;
    } else
      return null;
  }

  /**
   * 存储units的值
   * 
   * @param which
   *          UnitChoices是成组的,ID标识它在哪一个组里
   * @param choices
   *          布尔数组的值
   */
  public final void setUnitChoices(int which, SparseBooleanArray choices) {
    if (choices != null) {
      String value = "";
      // Encodes by position: character i holds get(i) for i from 0 to the highest key, matching
      // how getUnitChoices reads it back. A null choices stores nothing.
      int length = choices.size() == 0 ? 0 : choices.keyAt(choices.size() - 1) + 1;
      for (int i = 0; i < length; i++)
        value += (choices.get(i) ? '1' : '0');
      putString("UnitChoices_" + which, value);
    }
  }

  /**
   * 获取单位制式,有公制和英制
   * 
   * @return 单位制式
   */
  public final int getUnitSystem() {
    // The default comes from a string resource and must parse as an int, or this throws
    // NumberFormatException.
    int unitDefault = Integer.parseInt(context.getString(R.string.unitDefault));
    int id = prefs.getInt("UnitSystemID", unitDefault);
    Log.i("Surveyor", "unit default = " + unitDefault);
    Log.i("Surveyor", "unit setting = " + id);
    return id;
  }

  /**
   * 获取手机的高度
   * 
   * @return 手机高度
   */
  public final float getPhoneAltitude() {
    return prefs.getFloat("PhoneAltitude", 1.37F);
  }

  /**
   * 获取摄像头视角
   * 
   * @return 视角是float精度
   */
  public final float getCamFov() {
    return prefs.getFloat("CamFOV", CameraController.defaultFov);
  }

  /**
   * 读取操作指南的版本,如果与软件的版本不一致返回true
   * 
   * @return 如果版本不一致则返回true,否则为false
   */
  public final boolean updateReadGuideVersion() {

    // Returns true only while the stored version differs from 3. Because the call also stores 3,
    // it returns true once.
    int versionCode = prefs.getInt("ReadGuideVersion", 0);
    if (versionCode != 3) {
      putInt("ReadGuideVersion", 3);
    }
    return versionCode != 3;

  }

  /**
   * 获取操作的模式
   * 
   * @return 操作模式
   */
  public final int getOperateMode() {
    return prefs.getInt("OperateMode", 0);
  }
}
