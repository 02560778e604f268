/*
 * Enumerates the combinations of jewels that fit into 0 to 3 free slots, sums each combination's
 * rows, and keeps only combinations that no other combination outdoes. Each jewel is an int row:
 * column 0 is its slot cost and the remaining columns are skill values. exec must run first. It
 * fills tamaPatterns with jewel-index combinations through the recursive tama method.
 * setAtaiPattern turns those into summed rows in ataiPatterns, and getCleanPatternKobetu prunes
 * them with isKai into cleanPatterns. The getters and print methods read these arrays, so calling
 * them before exec throws NullPointerException.
 */
package com.belvoria.mh3gsim.core.entity;

import com.belvoria.mh3gsim.core.util.MHUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MHTama {

    private static final int MAXSLOSIZE = 4;//3枠まで
    private int[][][] ataiPatterns;//装飾品の値リスト
    private int[] ataiPatternsIndex;

    private int[][][] tamaPatterns;//珠のパターンリスト
    private int[] tamaPatternsIndex;//珠パターンリストの最終index

    private int[][][] tama;//生の珠リスト、0が加算Slo　1,2,3が値

    private int[][][] cleanPatterns;//CleanPattern　0:無珠 1:1枠　2:2枠 3:3枠装飾品のリスト


    public MHTama(int[][] tama){
        //Tama 0:加算Slo 1,2,3:Skill

        this.tama = new int[MAXSLOSIZE][][];//bslo個別珠ストックを0～3bsloまで格納
        // Since i only runs from 0 to 3, every slot count refers to the constructor's own array,
        // not a copy.
        for(int i=0; i<MAXSLOSIZE; i++){
            if(i<=3) this.tama[i] = tama;
            else this.tama[i] = getGunTama(tama, i-3);//bsloに応じた珠のみ抽出
        }

    }

    /**
     * Keeps, in their original order, the rows whose cost in column 0 is at most maxSlo; for
     * example, costs 1, 3 and 2 with maxSlo 2 keep the first and third rows.
     */
    private int[][] getGunTama(int[][] tama, int maxSlo) {//加算Slo <= maxSlo(Gun)のみ抽出
        List<int[]> res = new ArrayList<int[]>();

        for(int[] t : tama){
            if(t[0] > maxSlo) continue;
            res.add(t);
        }
        int[][] result = new int[res.size()][];
        for(int i=0; i<res.size(); i++) result[i] = res.get(i);

        return result;
    }

    public int[][][] getResult(){//cleanPatternsを返却
        return this.cleanPatterns;
    }

    /**
     * Builds new rows without column 0, so callers see only the skill totals; for example, [2,3,1]
     * becomes [3,1].
     */
    public int[][][] getResult2(){//cleanPatterns-0(SLO位)で整理
        int[][][] result = new int[this.cleanPatterns.length][][];

        for(int i=0; i < this.cleanPatterns.length; i++){
            int[][] res1 = new int[this.cleanPatterns[i].length][];
            for(int j=0; j < this.cleanPatterns[i].length; j++){
                int[] src = this.cleanPatterns[i][j];
                int[] res =  new int[src.length -1];
                System.arraycopy(src, 1, res, 0, res.length);//対象0位のSLOを除去
                res1[j] = res;
            }
            result[i] = res1;
        }
        return result;
    }



    public void exec(){
        //タマパターン作成
        int len;
        // Each row is later replaced by the pattern array itself, so the width 9 is never read.
        // More than 999 patterns for one slot count throws ArrayIndexOutOfBoundsException.
        this.tamaPatterns = new int[MAXSLOSIZE][999][9];//適当に999+9
        this.tamaPatternsIndex = new int[MAXSLOSIZE];
        for(int bslo=0;bslo<this.tamaPatternsIndex.length;bslo++){
            // Starts at -1 so the first increment in tama stores at row 0; the index then names
            // the last filled row, which is why readers loop with <=.
            tamaPatternsIndex[bslo] = -1;
        }
        setTamaPattern();

        //装飾品パターン作成
        if(tama[0].length == 0) len = 9;
        else len = this.tama[0][0].length;

        // One row more than tamaPatterns, since row 0 is kept for the "no jewel" pattern.
        this.ataiPatterns =  new int[MAXSLOSIZE][1000][len];//適当に999+1
        // Row 0 stays all zeros as the empty combination, and index 0 marks it filled, so
        // setAtaiPattern appends from row 1.
        this.ataiPatternsIndex = new int[MAXSLOSIZE];
        for(int bslo=0;bslo<MAXSLOSIZE;bslo++){
            this.ataiPatternsIndex[bslo] = 0;
            for(int i=0;i<len;i++){
                this.ataiPatterns[bslo][this.ataiPatternsIndex[bslo]][i] = 0;
            }
        }
        setAtaiPattern();

        this.cleanPatterns = getCleanPattern();
    }

    //珠パターン作成(無珠は除外)
    private void setTamaPattern(){//再帰rootメソッド
        for(int bslo=0; bslo< this.tamaPatterns.length; bslo++){
            tama(bslo, new int[0], 0, this.tama[bslo]);
        }
    }

    private void tama(int bslo, int[] pattern, int current, int[][] tama){
        // Starting at current rather than current+1 lets a jewel repeat while keeping indices
        // non-decreasing, so each multiset is produced once. For example, with costs A=1 and B=2
        // and bslo=2, this yields [0,0], [0] and then [1].
        for(int i=current; i<tama.length;i++){
            int[] nextPattern = new int[pattern.length +1];
            System.arraycopy(pattern, 0, nextPattern, 0, pattern.length);
            nextPattern[pattern.length] = i;

            // Total slot cost of the candidate, which may include repeated jewels.
            int len = getSlot(nextPattern, tama);
            int slot;
            if(bslo > 3) slot = bslo - 2;
            else slot = bslo;

            // Recursion ends only because each cost in column 0 is at least 1. Sums that overshoot
            // the slot count are dropped; a pattern that leaves slots empty is kept as well.
            if(len < slot) tama(bslo, nextPattern, i, tama);//再帰
            if(len <= slot){//珠リスト完成
                this.tamaPatternsIndex[bslo]++;
                this.tamaPatterns[bslo][this.tamaPatternsIndex[bslo]] = nextPattern;
            }
        }
    }

    /**
     * Adds column 0 of each referenced jewel, counting repeats; for example, [0,0,1] with costs 1
     * and 2 gives 4.
     */
    public int getSlot(int[] pattern, int[][] tama){
        int result=0;
        for(int i=0;i<pattern.length;i++){
            result += tama[pattern[i]][0];
        }
        return result;
    }

    //装飾品パターン作成-------------------------

    public void setAtaiPattern(){//タマパターンの値のリストを作る
        int[] patTotal;

        for(int bslo=0; bslo<this.tamaPatterns.length; bslo++){
            for(int idx=0; idx<= this.tamaPatternsIndex[bslo]; idx++){
                // Starts from zeros as wide as a jewel row and combines each jewel of the pattern
                // in through MHUtil.plus; getCleanPatternKobetu later reads column 0 of the total
                // as slot usage.
                patTotal = new int[tama[0][0].length];
                for(int k=0; k< this.tamaPatterns[bslo][idx].length; k++){//珠の値を加算
                    patTotal = MHUtil.plus(patTotal, this.tama[bslo][this.tamaPatterns[bslo][idx][k]]);
                }
                // Incrementing before storing protects the zero row, so ataiPatterns row n+1 holds
                // the total for tamaPatterns row n.
                this.ataiPatternsIndex[bslo]++;
                this.ataiPatterns[bslo][this.ataiPatternsIndex[bslo]] = patTotal;
            }
        }
    }

    //重複下位ぬき
    private int[][][] getCleanPattern(){
        int[][][] result = new int[MAXSLOSIZE][][];
        for(int i=0; i<result.length; i++) result[i] = getCleanPatternKobetu(i);
        return result;
    }

    private int[][] getCleanPatternKobetu(int bslo){
        int[][] result;
        int ppLen = ataiPatternsIndex[bslo];//最終Index
        int slot;
        if(bslo >3) slot = bslo -2;
        else slot = bslo;
        //スロ数がslotを超えるパターンの手前までにする
        for(int i=0; i<=this.ataiPatternsIndex[bslo];i++){
            if(this.ataiPatterns[bslo][i][0] > slot){
                ppLen = i-1;
                break;
            }
        }

        // ng marks rows beaten by another row, and ngcount sizes the result.
        boolean[] ng = new boolean[ppLen+1];
        int ngcount=0;
        int kai;


        // Once row i is beaten it is out, so the inner loop breaks; rows beaten by i are marked
        // and skipped later. For example, rows [0,0,0], [1,2,0] and [2,2,0] keep only [1,2,0]: the
        // zero row loses on skill, and [2,2,0] ties on skill but costs more.
        for(int i=0; i<=ppLen;i++){
            if(ng[i]) continue;
            int[] a = this.ataiPatterns[bslo][i];
            for(int j = i+1; j<=ppLen; j++){
                if(ng[j]) continue;
                kai = isKai(a, this.ataiPatterns[bslo][j]);
                if(kai < 0){
                    ng[i] = true;
                    ngcount++;
                    break;
                }else if(kai > 0){
                    ng[j] = true;
                    ngcount++;
                }
            }
        }

        // The rows placed here are references to ataiPatterns rows, so the allocated inner arrays
        // are only overwritten.
        result = new int[ppLen+1-ngcount][ataiPatterns[bslo][0].length];
        int index=0;
        //NGを除いてリストに入れる
        for(int i=0; i<=ppLen;i++){
            if(!ng[i]){
                result[index] = this.ataiPatterns[bslo][i];
                index++;
            }
        }

        return result;
    }

    /**
     * aが下位で-1を返却
     * bが下位で1を返却
     * 互いに優劣がある場合は0を返却
     */
    private static int isKai(int[] a, int[] b){
        boolean aLower=false;
        boolean bLower=false;
        int result=0;

        // The first pass compares skill columns only; when each row is better somewhere, both rows
        // are kept with result 0.
        for(int i=1; i<a.length; i++){//Slotはこの時点で無視
            if(a[i] < b[i]) aLower = true;
            else if(a[i] > b[i]) bLower = true;
        }
        //単純勝負
        if(aLower){
            if(!bLower) result = -1;
        }else{
            if(bLower) result = 1;
            else{//同スコア、スロ判定
                // With equal skills, the cheaper row wins; on equal cost b loses, and since b is
                // the later row, exact duplicates keep the earliest.
                if(a[0] <= b[0]) result = 1;//スロスコア Aが小さいorイコールでBが下位　スロかぶる可能性があるため<=
                else result = -1;
            }
        }
        return result;
    }


    //end 装飾品を作る---------------------------------------------------------------------

    //デバッグメソッド-------------------------------------------------------------

    public void printTamaResult(){
        System.out.println("//珠パターン//");
        for(int bslo=0; bslo<tamaPatterns.length; bslo++){
            System.out.println("■bslo="+bslo);
            // Prints only the filled rows, one jewel-index list per line for each slot count.
            for(int j=0; j<=tamaPatternsIndex[bslo]; j++){
                System.out.println(Arrays.toString(tamaPatterns[bslo][j]));
            }
        }
        System.out.println("////");
    }

    public void printAtaiResult(){
        System.out.println("//装飾品の値リスト//");
        for(int bslo=0; bslo<MAXSLOSIZE; bslo++){
            System.out.println("■bslo="+bslo);
            // Row 0 is printed too, so each slot count's list starts with the all-zero
            // combination.
            int ppIndex = this.ataiPatternsIndex[bslo];
            int[][] pp = this.ataiPatterns[bslo];
            for(int i=0; i<= ppIndex; i++) System.out.println(Arrays.toString(pp[i]));
        }
        System.out.println("////");
    }

    public void printKainukiResult(){
        System.out.println("//重複下位抜きの値リスト//");
        // Prints the pruned rows with column 0 still present; they are grouped by slot count.
        for(int i=0; i<this.cleanPatterns.length;i++){
            System.out.println("スロ"+i);
            for(int j=0; j<this.cleanPatterns[i].length; j++){
                System.out.println(Arrays.toString(this.cleanPatterns[i][j]));
            }
        }
        System.out.println("////");
    }
}
