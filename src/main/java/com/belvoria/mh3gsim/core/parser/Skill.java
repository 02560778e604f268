/*
 * Represents one skill: its ID, its name, its kei index into MHMaster.KEI_NAME, a signed point and
 * a type. Display names and descriptions are built on demand from MHMaster's static data, so those
 * methods need MHMaster.init to have run. A negative point marks a minus skill, and an ID present
 * in MHMaster.FUKUGO_MAP marks a combination skill.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.util.MHUtil;

/**
 * スキルを管理するクラス
 * 
 */
public class Skill
{
    public int id;        // スキルID
    public String name;   // スキル名
    public int kei;       // スキルの系統
    public int point;     // スキルポイント。マイナススキルの場合、マイナスのポイントとする。
    private int requirePoint;   // スキルを完成させるために必要な装飾品のスキルポイント
    public int type;      // 0:剣士ガンナー共通,1:剣士用,2:ガンナー用

    
    /**
     * スキルの内容が等しいかどうかを調べる<br>
     * 名前が一致していれば同一とみなす<br>
     * 
     * @param s 比較対象
     * @return 同一ならtrue
     */
    public boolean equals(Skill s)
    {
        // This overload, not an override, is chosen only when the argument's static type is Skill;
        // collections use the ID-based equals(Object) below.
        return this.name.equals(s.name);
    }

    public Skill(int id, String name, int kei, int point, int type)
    {
        this.id = id;
        this.name = name;
        this.kei = kei;
        this.point = point;
        this.type = type;
        // For example, point -10 gives requirePoint -9, while point 10 gives 10.
        if (isMinus()) {
            // マイナススキル
            requirePoint = point + 1;
        } else {
            requirePoint = point;
        }
    }

    /**
     * メニュー表示用スキル名を返します。<br><br>
     * 
     * スキルが複合スキルである場合は、複合スキル表記ではなく単に名前だけを返します。
     * 
     * @return メニュー表示用スキル名
     */
    public String getMenuName()
    {
        String result = this.name;
        if (isMinus()) {
            // Minus skills get the same "-" prefix as in getResultName; combination skills keep
            // their plain name here.
            result = getMinusName(this.name);
        }
        return result;
    }
    
    public static String getMinusName(String skillName) {
        return "-" + skillName;
    }
    
    /**
     * 結果表示用スキル名を返します。<br><br>
     * 
     * マイナススキルの場合、「-」を付加したスキル名を返します。<br>
     * 複合スキルの場合、「複合スキル名（含有スキル名１、含有スキル名２・・）」
     * という形式の複合スキル表記法になっている表示用スキル名を返します。<br><br>
     * 
     * @return 結果表示用スキル名
     */
    public String getResultName()
    {
        // マイナススキルの場合：「-」スキル名
        String result = isMinus() ? getMinusName(name) : name;
        
        // 複合スキルの場合の省略名称を定義
        if (!isMinus() && isFukugo()) {
            result = getFukugoName();
        }
        
        return result;
    }
    
    public int getRequirePoint() {
        return requirePoint;
    }

    @Override
    public String toString()
    {
        // Throws if kei is out of range for KEI_NAME, so it needs initSkill to have run.
        return name + "," + kei + "," + MHMaster.KEI_NAME.get(kei) + "," + point;
    }

    /**
     * スキル名の半角名を取得します。
     * @return 半角のスキル名
     */
    public String toSimpleName(){
        return MHUtil.toHankaku(name);
    }
    
    public boolean isMinus()
    {
        return point < 0;
    }
    
    /**
     * 複合スキルかどうかを調べる
     * 
     * @return 複合スキルの場合はtrue。単一スキルならfalse。
     */
    public boolean isFukugo()
    {
        // Returns false until initFukugoSkill has filled the map.
        return MHMaster.FUKUGO_MAP.containsKey(this.id);
    }
    
    /**
     * 複合スキルの場合、複合スキル表記法になっている表示用スキル名を返す。<br><br>
     * 
     * フォーマットは、「複合スキル名（含有スキル名１、含有スキル名２・・）」。<br>
     * 
     * @return 複合スキルの表示用スキル名
     * @see #getResultName()
     */
    public String getFukugoName() 
    {
        StringBuilder sb = new StringBuilder(this.name + "（");
        // The list is never empty here, because each map entry gets an ID as soon as it is
        // created.
        for (int skill : MHMaster.FUKUGO_DISP_MAP.get(this.id)) {
            sb.append(MHMaster.getSkill(skill).name);
            sb.append("、");
        }
        // Removes the trailing separator; for contained skills A and B this gives "X（A、B）".
        sb.delete(sb.length()-1, sb.length());
        sb.append("）");
        return sb.toString();
    }
    
    /**
     * 説明文を取得します。<br><br>
     * 
     * 「系統名＋スキルポイント」<br>
     * 例：「攻撃+4」
     * 例：「回避-3」
     * @return 説明文
     */
    public String getDescription(){
        // Subtracting 1 for a minus skill undoes the +1 in requirePoint; point -3 gives -2 - 1, so
        // the result is the kei name followed by -3.
        return MHMaster.KEI_NAME.get(this.kei) 
            + (isMinus()?"":"+" ) + (getRequirePoint()-(isMinus()?1:0));
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash code both use only id, so they stay consistent for hashed
        // collections.
        return (o instanceof Skill) && this.id == ((Skill)o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
