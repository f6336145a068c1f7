/*
 * Builds randomised practice papers from the static tables in common and serves them by PID.
 * establishStructData must run after those tables are filled. For each class of CType 101, 102 or
 * 103, it reuses an entity already built for that PID or builds one with CreateData, and adds it
 * to qlist. getData then finds the entity by PID and returns one paper, all papers joined, or a
 * 100-question page, and records the size in sqlsize.
 */
package com.oblanor.learndriving.sql;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class QuestEntity {
    /**
     * Every entity made by establishStructData, in class order; entities with the same pID share
     * their pools and papers.
     */
    public  static  ArrayList<QuestEntity> qlist= new ArrayList<QuestEntity>();
    /**
     * Size reported by the most recent getData call; one static value shared by all callers.
     */
    public  static int sqlsize=0;
    public  Integer pID=null;
    public  Integer ID=null;
    public  Integer cType=null;

    /**
     * Pools filled from each matching catalog entry's list2q and list4q; papers draw from copies,
     * so these keep every entry.
     */
    public ArrayList<Practises> q2List= new ArrayList<Practises>();
    public ArrayList<Practises> q4List= new ArrayList<Practises>();

    /**
     * Every practise whose PID is the PractiseListID of a matching catalog entry, in catalog
     * order; getData pages through it.
     */
    public ArrayList<Practises> list= new ArrayList<Practises>();
    /**
     * Five papers, each an ArrayList of Practises, filled only when pid is 27 or 24; for any other
     * pid all slots stay null.
     */
    public Object[] rdmlistarray=new Object[5];

    private  void CreateData(Integer pid,Integer id,Integer ct){
        this.pID=pid;
        this.ID=id;
        this.cType=ct;
        ArrayList<PractiseClassData> tmplist= new ArrayList<PractiseClassData>();
        ArrayList<PractiseListData> tmpplist= new ArrayList<PractiseListData> ();
        // Step one keeps classes of CType 100 under pid, step two their catalog entries, step
        // three those entries' practises.
        for(int i=0;i<common.classes.size();i++)
        {
            PractiseClassData p=common.classes.get(i);
            if(p.classes.getCType()==100&&p.classes. getPID()==pid) {
                tmplist.add(p);
            }
        }
        for(int j=0;j<tmplist.size();j++) {
            PractiseClassData p = tmplist.get(j);
            for (int i = 0; i < common.parctisecatalog.size(); i++) {
                PractiseListData d = common.parctisecatalog.get(i);
                if (d.practiselist.getPID() == p.classes.getCID()) {
                    tmpplist.add(d);
                    q2List.addAll(d.list2q);
                    q4List.addAll(d.list4q);
                }
            }
        }

        for(int j=0;j<tmpplist.size();j++) {
            PractiseListData p = tmpplist.get(j);
            for (int i = 0; i < common.parctiselists .size(); i++) {
                Practises d = common.parctiselists.get(i);
                if (d.getPID() == p.practiselist.getPractiseListID()) {
                    list.add(d);
                }
            }
        }
        tmpplist.clear();
        tmplist.clear();
        // Working copies, since drawing removes entries and q2List and q4List must stay whole.
        ArrayList<Practises> sindex= new ArrayList<Practises> ();
        ArrayList<Practises> lindex= new ArrayList<Practises> ();
        for(int i=0;i<q2List.size();i++) {
            sindex.add(q2List.get(i));
        }
        for(int i=0;i<q4List.size();i++) {
            lindex.add(q4List.get(i));
        }
        // Seeded from the clock, so papers differ between runs; all five papers come from this one
        // sequence.
        Random r= new Random(new Date().getTime());
        // For PID 27 each paper draws 40 from sindex and 60 from lindex, 100 in all. Drawn entries
        // are removed, so no entry appears in two papers, and the pools must hold at least 200
        // and 300.
        if(pid==27) {
            for(int j=0;j<5;j++) {
                ArrayList<Practises> a = new ArrayList<Practises>();
                ArrayList<Practises> tmp=new ArrayList<Practises> ();
                rdmlistarray[j]=a;

                for (int i = 0; i < 40; i++) {
                    int index=r.nextInt(sindex.size());
                    tmp.add(sindex.get(index));
                    sindex.remove(index);
                }

                for (int i = 0; i < 60; i++) {
                    int index=r.nextInt(lindex.size());
                    tmp.add(lindex.get(index));
                    lindex.remove(index);
                }
                // Each pass moves a random remaining item into the paper, so the paper is a
                // shuffle of the items drawn; with one item left, index 0 is the only choice.
                while (tmp.size()>0)
                {
                    if(tmp.size()>1) {
                        int index = r.nextInt(tmp.size());

                        a.add(tmp.get(index));
                        tmp.remove(index);
                    }else
                    {
                        int index=0;
                        a.add(tmp.get(index));
                        tmp.remove(index);
                    }
                }

            }
        } else if(pid==24) {
            for (int j = 0; j < 5; j++) {
                ArrayList<Practises> a= new ArrayList<Practises> ();
                ArrayList<Practises> tmp=new ArrayList<Practises> ();
                rdmlistarray[j]=a;
                for (int i = 0; i < 22; i++) {
                    int index=r.nextInt(sindex.size());
                    tmp.add(sindex.get(index));
                    sindex.remove(index);
                }
                for (int i = 0; i < 28; i++) {
                    int index=r.nextInt(lindex.size());
                    tmp.add(lindex.get(index));
                    lindex.remove(index);
                }
                while (tmp.size()>0)
                {
                    if(tmp.size()>1) {
                        int index = r.nextInt(tmp.size());

                        a.add(tmp.get(index));
                        tmp.remove(index);
                    }else
                    {
                        int index=0;
                        a.add(tmp.get(index));
                        tmp.remove(index);
                    }
                }
            }
        }
    }
    public static QuestEntity createData(Integer pid,Integer id,Integer cType)
    {
        QuestEntity q=new QuestEntity();
        q.CreateData(pid,id,cType);
        return q;
    }
    /**
     * Returns a copy of the first entity in qlist with the same pID, or builds a new one when none
     * matches, so the papers for each PID are drawn once.
     */
    private static QuestEntity findDone(Integer pid,Integer id,Integer ct)
    {
        for (int i = 0; i < qlist.size(); i++) {
            QuestEntity q= qlist.get(i);
            if(q.pID==pid)
            {
                return q.CreateFromQEntity(id,ct);
            }
        }
        return createData(pid,id,ct);
    }
    /**
     * The copy shares pools and papers by reference but keeps its own empty list; getData reads
     * the first entity per pID, which is the fully built one.
     */
    private  QuestEntity CreateFromQEntity(Integer id,Integer ct)
    {
        QuestEntity n= new QuestEntity();
        n.pID=this.pID;
        n.ID=id;
        n.cType=ct;
        n.q4List=this.q4List;
        n.q2List=this.q2List;
        n.rdmlistarray=this.rdmlistarray;
        return  n;
    }
    /**
     * Calling again appends more entries to qlist, all reusing papers already drawn.
     */
    public static   void establishStructData()
    {
        for(int i=0;i<common.classes.size();i++)
        {
            PractiseClassData p=common.classes.get(i);
            if(p.classes.getCType()==101)
            {
                QuestEntity q=findDone(p.classes.getPID(), p.classes. getCID(),p.classes.getCType());
                qlist.add(q);
            }
            else if(p.classes.getCType()==102)
            {
                QuestEntity q=findDone(p.classes.getPID(), p.classes. getCID(),p.classes.getCType());
                qlist.add(q);
            }
            else if(p.classes.getCType()==103)
            {

                QuestEntity q=findDone(p.classes.getPID(), p.classes. getCID(),p.classes.getCType());
                qlist.add(q);
            }
        }
    }

    /**
     * Returns null when qlist is empty or type is not 101, 102 or 103.
     */
    public  static List<Practises> getData(int type,Integer id,Integer pageIndex)
    {
        List<Practises> list=null;
        QuestEntity q=null;
        for(int i=0;i<qlist.size();i++)
        {
            q= qlist.get(i);
            if(q.pID==id) {
                break;
            }
        }
        if(q!=null)
        {
             sqlsize=q.list.size();
             if(type==102)
             {
                 Random r= new Random(new Date().getTime() );
                 // Picks one of the five papers, e.g. nextInt 12 gives paper 2; the stored paper
                 // itself is returned, so callers share it.
                 int rindex=Math.abs(r.nextInt()) % (5);


                 list= (ArrayList<Practises>)q.rdmlistarray[rindex];
             }
             else if(type==101)
             {
                 Random r= new Random(new Date().getTime() );
                 int i1=Math.abs(r.nextInt()) % (5);
                 int count=0;
                 ArrayList<Practises> retlist= new ArrayList<Practises> ();
                 // Joins all five papers into a fresh list; for PID 27 that is 5 times 100 = 500
                 // items, for 24 it is 250, and sqlsize becomes that total.
                 for (int i = 0; i < q.rdmlistarray.length; i++) {
                     count+=((ArrayList<Practises> )q.rdmlistarray[i] ).size();
                     retlist.addAll((ArrayList<Practises> )q.rdmlistarray[i] );
                 }
                 sqlsize=count;
                 list=retlist;
            }
             else if(type==103)
             {
                // Page pageIndex of 100 questions, a view backed by q.list.
                List<Practises> retl= q.list.subList(Math.min(pageIndex*100,q.list.size()),Math.min(pageIndex*100+100,q.list.size()));
                 // With 250 questions, page 2 gives entries 200 to 249, and page 3 or later is
                 // empty because both bounds clamp to 250.
                 list=retl;
             }
        }
        return list;
    }

}
