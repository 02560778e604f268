/*
 * Loads the simulator's master data from the DAOs into static lists and maps that the rest of the
 * code reads directly. init runs the loaders once, in a fixed order: skills (SKILL, KEI_NAME,
 * KEI_SKILL), event materials, decorations, equipment, kei blocks built from skills and
 * decorations, combination-skill maps, skill categories, then charms. Later loaders look up data
 * made by earlier ones through getSkill and ALLKEI, so the order cannot be changed freely. Each
 * DAO iterable is closed in a finally block, and all state is static; the singleton instance holds
 * no data.
 */
package com.belvoria.mh3gsim.core.parser;

import android.util.Log;

import com.belvoria.mh3gsim.core.dao.CategoryDto;
import com.belvoria.mh3gsim.core.dao.CloseableIterable;
import com.belvoria.mh3gsim.core.dao.CombinationSkillDao;
import com.belvoria.mh3gsim.core.dao.CombinationSkillDto;
import com.belvoria.mh3gsim.core.dao.DaoContainer;
import com.belvoria.mh3gsim.core.dao.DecoDao;
import com.belvoria.mh3gsim.core.dao.DecoDto;
import com.belvoria.mh3gsim.core.dao.EquipDao;
import com.belvoria.mh3gsim.core.dao.EventMaterialDao;
import com.belvoria.mh3gsim.core.dao.EventMaterialDto;
import com.belvoria.mh3gsim.core.dao.SkillCategoryDto;
import com.belvoria.mh3gsim.core.dao.SkillDao;
import com.belvoria.mh3gsim.core.dao.SkillDto;
import com.belvoria.mh3gsim.core.util.MHFileReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * モンハン3Gプログラムのマスターデータのクラス
 * 
 */
public class MHMaster
{
    /**
     * Log tag used by initSkill and initCategorySkill.
     */
    private static final String TAG = "MHMaster";

	/**
	 * Set only after every loader in init has finished; while it is true, init does nothing, which
	 * keeps the append-only lists from being filled twice.
	 */
	public static boolean initialized = false;
	
	private static final MHMaster INSTANCE = new MHMaster();

	//スキル名リスト(スキルID - 1スキルID順に並んでいる)
	private static List<Skill> SKILL = new ArrayList<Skill>();
	/**
	 * A kei's position in this list is its kei index, used by Skill.kei, by the first dimension of
	 * KEI_SKILL and by ALLKEI.get.
	 */
	public static List<String> KEI_NAME = new ArrayList<String>();	//系統名
	
	public static List<Deco> DECO = new ArrayList<Deco>();
	
	/**
	 * Indexed as [kei index][entry][0 = point, 1 = skill ID], with entries in the order the skills
	 * were read.
	 */
	public static int [][][]KEI_SKILL;		//系統のスキルP
	public static int [] tableinit = { 2,5,9,26,6,4,13,18,15,1,12,3 };
	public static int [] omakbns = { 0,1,2 };

    public static boolean omaloadingend = false;
	public static boolean omaloaded = false;	//oma形式で読み込んだらtrueにする。
	
	//剣士/ガンナー用スキルインデックス
	public static List<Integer> SKILL_KEN_INDEX = new ArrayList<Integer>();
	/**
	 * Holds skill IDs, not list positions; a type 0 skill is added both here and to
	 * SKILL_KEN_INDEX.
	 */
	public static List<Integer> SKILL_GUN_INDEX = new ArrayList<Integer>();
	
	//スキルカテゴリ表示用(key:カテゴリ名, value:スキルリスト名)
    public static Map<String, List<Skill>> CATEGORY_SKILL = new LinkedHashMap<String, List<Skill>>();
	
	//現在存在する素材リスト
	public static List<String> SOZAI = new ArrayList<String>();
	
	//期間限定装飾品/イベント素材リスト
	public static List<String> EVENT_SOZAI = new ArrayList<String>();
	
	public static List<Set<String>>CHARM_TABLE_LIST;
	
	//護石リスト
	public static List<Charm> CHARM_LIST = new ArrayList<Charm>();
	
	public static CharmBlock ALLCHARM;
	public static CharmBlock[] EXISTSCHARM_ARRAY;
	
	//各種データ
	public static EquipBlock ALLEQUIP;
	/**
	 * Built by initDeco from DECO after every decoration row has been read.
	 */
	public static DecoBlock ALLDECO;
	/**
	 * Built by initKei, with one Kei per KEI_NAME entry, added in index order so that
	 * ALLKEI.get(i) matches KEI_NAME.get(i).
	 */
	public static KeiBlock ALLKEI;
	
	public static CharmBlock EXISTSCHARM;
	
	public static TreeSet<Integer> EQUIP_RARE_SET = new TreeSet<Integer>();
	/**
	 * As a TreeSet it keeps each decoration rarity once, in ascending order.
	 */
	public static TreeSet<Integer> DECO_RARE_SET = new TreeSet<Integer>();
	
	//ログ用
	public static String OMALOAD_ERROR = "";
	
	
	//複合スキルマップ
	public static final Map<Integer, Set<Integer>> FUKUGO_MAP = 
		new LinkedHashMap<Integer, Set<Integer>>();
	
	//複合スキル表示用マップ
	public static final Map<Integer, List<Integer>> FUKUGO_DISP_MAP = 
	    new LinkedHashMap<Integer, List<Integer>>();
	
	/**
	 * 唯一のインスタンスを取得します
	 * @return インスタンス
	 */
	public static final MHMaster getInstance()
	{
		return INSTANCE;
	}
	
	/**
	 * クラスを生成します
	 */
	private MHMaster()
	{
	}
	
	/**
	 * A null check is needed because cite is still null when the DAO call itself throws before the
	 * finally block runs.
	 */
	private static void close(CloseableIterable<?> cite) {
	    if (cite != null) {
	        cite.close();
	    }
	}
	
	/**
	 * The call order is a requirement: initKei needs SKILL, KEI_NAME and ALLDECO; initFukugoSkill
	 * needs ALLKEI and getSkill; initCategorySkill needs getSkill.
	 */
	public static void init(DaoContainer dc) {
	    if (!initialized) {
	        initSkill(dc.getSkillDao());
	        initEventSozai(dc.getEventMaterialDao());
	        initDeco(dc.getDecoDao());
	        initEquips(dc.getEquipDaoList());
	        initKei();
	        initFukugoSkill(dc.getCombinationSkillDao());
	        initCategorySkill(dc.getSkillDao());
	        initCharm();
	        
	        initialized = true;
	    }
	}
	
	/**
	 * Groups skills by trimmed kei name, giving each new name the next kei index in first-seen
	 * order, and gathers each kei's point and ID pairs into KEI_SKILL.
	 */
	public static void initSkill(SkillDao skillDao) {
		List<int[][]> tempKei = new ArrayList<int[][]>();

		CloseableIterable<SkillDto> cite = null;
		try {
    		cite = skillDao.getAllSkill();
    		for (SkillDto dto : cite) {
    			int skillId = dto.getId();
    			String skillName = dto.getName().trim();
    			String keiName = dto.getKei().trim();
    			int point = dto.getPoint();
    			int type = dto.getType();
    
    			// contains and indexOf scan KEI_NAME linearly, so each skill costs one pass over
    			// the names found so far.
    			if( !KEI_NAME.contains(keiName) ){
    				KEI_NAME.add(keiName);
    				tempKei.add(new int [][] {{point, skillId}});
    			}else{
    				
    				int keiIndex = KEI_NAME.indexOf(keiName);
    				Log.d(TAG, "kaiName:" + keiName + ", keiIndex:" + keiIndex);

    				int [][] skillpoint = tempKei.get(keiIndex);

    				// Grows the kei's array by one row per skill; for example [[10,3]] followed by
    				// skill 7 with point -10 becomes [[10,3],[-10,7]].
    				int [][] addSkillPoint = new int [skillpoint.length+1][2];
    				System.arraycopy(skillpoint, 0, addSkillPoint, 0, skillpoint.length);
    				addSkillPoint[skillpoint.length] = new int [] {point, skillId};
    				
    				tempKei.set(keiIndex, addSkillPoint);
    			}
    			
    			Skill s = new Skill(skillId, skillName, KEI_NAME.indexOf(keiName), point, type);
    			
    			// getSkill reads ID n from position n-1, so this relies on the DAO returning IDs
    			// 1, 2, 3 and so on, in order and without gaps.
    			SKILL.add(s);
    			if(s.type == 0 || s.type == 1){
    				SKILL_KEN_INDEX.add(skillId);
    			}
    			if(s.type == 0 || s.type == 2){
    				SKILL_GUN_INDEX.add(skillId);
    			}
    		}
    
    		KEI_SKILL = tempKei.toArray(new int[0][0][0]);
		} finally {
		    close(cite);
	    }
    }
	
	public static void initEventSozai(EventMaterialDao eventMaterialDao) {
	    CloseableIterable<EventMaterialDto> cite = null;
	    try {
    	    // Names are appended as given; duplicates are not removed.
    	    cite = eventMaterialDao.getAllEventMaterial();
    	    for (EventMaterialDto dto : cite) {
    	        EVENT_SOZAI.add(dto.getName());
    	    }
	    } finally {
	        close(cite);
	    }
	}
	
   /**
    * Fills DECO, then builds ALLDECO and the rarity set from it; both depend on DECO being
    * complete first.
    */
   public static void initDeco(DecoDao decoDao) {
        CloseableIterable<DecoDto> cite = decoDao.getAllDeco();
        try {
            for (DecoDto dto : cite) {
                DECO.add(new Deco(dto));
            }
        } finally {
            close(cite);
        }
        
        ALLDECO = new DecoBlock(DECO);
        
        for( Deco d:DECO ){
            DECO_RARE_SET.add(d.rare);
        }
    }
   
   public static void initEquips(List<EquipDao> daoList) {
       ALLEQUIP = new EquipBlock(daoList);
   }
   
   /**
    * スキルから作成
    */
   public static void initKei(){
       // Attaches each skill to its kei, then each decoration to every kei it carries points for.
       ALLKEI = new KeiBlock();
       
       for( int i=0; i<KEI_NAME.size(); i++ ){
           ALLKEI.add(new Kei(i, KEI_NAME.get(i)));
       }
       
       for( Skill s:SKILL ){
           ALLKEI.get(s.kei).add(s);
       }
       
       Iterator<Deco> decoIterator = ALLDECO.iterator();
       while( decoIterator.hasNext() ){
           Deco d = decoIterator.next();
           // kp[0] is the kei index and kp[1] the points the decoration gives to it.
           for( int []kp:d.keis ){
               Kei k = ALLKEI.get(kp[0]);

               // Only strictly positive points use add; zero and negative both go to addMinusDeco.
               if( kp[1] > 0 ){
                   k.add(d);
               }else{
                   k.addMinusDeco(d);
               }
           }
       }
   }
   
   /**
    * 複合スキルを登録します。
    * 
    * @param cdao 複合スキルデータアクセスオブジェクト
    */
   private static void initFukugoSkill(CombinationSkillDao cdao) {
       // For each combination skill ID, keeps a set of contained skill IDs for calculation,
       // widened with the IDs from the contained skill's kei, and an ordered list for display that
       // may hold duplicates.
       CloseableIterable<CombinationSkillDto> cite = null;
       try {
           cite = cdao.getAllCombinationSkill();
           for (CombinationSkillDto c : cite) {
               // A null row ends the loop, so any rows after it are not registered.
               if (c == null) {
                   // nullのレコードが来たら登録を中止する。
                   break;
               }
               
               // 複合スキルのスキルID
               int skillId = c.getSkillId();
               
               // 詳細計算用スキルマップ取得
               Set<Integer> calcSkills = FUKUGO_MAP.get(skillId);
               // Both maps get their entry on the first row for a skill ID; later rows for that ID
               // add to the same set and list.
               if (calcSkills == null) {
                   calcSkills = new HashSet<Integer>();
                   FUKUGO_MAP.put(skillId, calcSkills);
               }
               
               // 各種画面表示用スキルマップ取得
               List<Integer> dispSkills = FUKUGO_DISP_MAP.get(skillId);
               if (dispSkills == null) {
                   dispSkills = new ArrayList<Integer>();
                   FUKUGO_DISP_MAP.put(skillId, dispSkills);
               }
               
               // スキルを登録：詳細計算用
               calcSkills.add(c.getContainsSkillId());
               
               // スキルを登録：各種画面表示用
               dispSkills.add(c.getContainsSkillId());
               
               // 含有スキルの、上位スキルをすべて適用・登録
               Skill skill = getSkill(c.getContainsSkillId());
               // Lower skills of the contained skill's kei count only for calculation. They are
               // not added to the display list.
               Kei kei = ALLKEI.get(skill.kei);
               List<Skill> kaiSkills = kei.getKaiSkills(skill);
               for (Skill kai : kaiSkills) {
                   calcSkills.add(kai.id);
               }
           }
       } finally {
           close(cite);
       }
   }
   
   /**
    * First maps category IDs to names and creates an empty list per name in DAO order, then
    * appends each skill to its category's list in skill-category row order.
    */
   private static void initCategorySkill(SkillDao dao) {
       Map<Integer, String> skillCategoryMap = new HashMap<Integer, String>();
       
       CloseableIterable<CategoryDto> cite = null;
       try {
           cite = dao.getAllCategory();
           for (CategoryDto dto : cite) {
               skillCategoryMap.put(dto.getId(), dto.getName());
               
               // If two categories share a name, the later one replaces the earlier list, and both
               // IDs then map to that one list.
               CATEGORY_SKILL.put(dto.getName(), new ArrayList<Skill>());
           }
       } finally {
           close(cite);
       }
       
       CloseableIterable<SkillCategoryDto> skillCite = null;
       try {
           skillCite = dao.getAllSkillCategory();
           for (SkillCategoryDto dto : skillCite) {
               String categoryName = skillCategoryMap.get(dto.getCategoryId());
               // Rows whose category ID was not in the first pass are logged and skipped rather
               // than added.
               if (categoryName == null) {
                   // 未知のカテゴリIDは警告を出して読み飛ばす。
                   Log.w(TAG, "Unknown category id." + dto.getCategoryId());
                   continue;
               }
               
               Skill s = getSkill(dto.getSkillId());
               List<Skill> l = CATEGORY_SKILL.get(categoryName);
               l.add(s);
           }
       } finally {
           close(skillCite);
       }
   }
   
   /**
    * Each CSV line gives name and rarity; lines with fewer than two columns are skipped, and a
    * non-numeric rarity makes parseInt throw NumberFormatException.
    */
   private static void initCharmList(){
	   List<String> list = MHFileReader.readFile("MH3CHARM.csv");
	   for( String str:list ){
		   String col[] = str.split(",");
		   if( col.length >= 2 ){
			   Charm c = new Charm(0);
			   c.name = col[0];
			   c.rare = Integer.parseInt(col[1]);
			   CHARM_LIST.add(c);
		   }
	   }
   }

	private static void initCharm() {
		List<String> list = new ArrayList<String>();
    	List<Charm>charms = new ArrayList<Charm>();

		for( String line:list ){
			charms.add(Charm.getLoadMysetString(line));
		}
		
		ALLCHARM = new CharmBlock(charms);
        // IDの登録
        int i = 1;
		// IDs run from 1 in list order, matching the 1-based convention used for skills.
		for( Charm c:charms ){
		    c.ID = i++;
		}
	}

	private static void initExistsCharm() {
    
	}
	
	/**
	 * Prints to standard output, and these dumps need initSkill to have run.
	 */
	public static void dump(){
		dumpSkill();
		dumpPoint();
		dumpTable();
	}
	
	public static void dumpSkill(){
		// i is the 0-based list position, one less than the skill ID.
		int i=0;
		for( Skill s:getAllSkillList() ){
			System.out.println( i + "," + s.name );
			i++;
		}
	}
	
	public static void dumpPoint(){
		for( int i=0; i<KEI_NAME.size(); i++ ){
			System.out.println(i + "," + KEI_NAME.get(i));
		}
	}
	
	public static void dumpTable(){
		int i=0;
		for( Skill s:getAllSkillList() ){
			System.out.println( i + "," + s );
			i++;
		}
	}

	/**
	 * Returns the shared list itself, so changes made by a caller alter the master data.
	 */
	public static List<Skill> getAllSkillList(){
		return SKILL;
	}
	
    /**
     * 指定されたIDのスキルを返します。
     * @param id スキルID
     * @return スキル
     */
    public static Skill getSkill(int id) {
        // 1スタートの連番だし普通に作ったListに対して直接使ってもよかろう。
        return SKILL.get(id-1);
    }

}
