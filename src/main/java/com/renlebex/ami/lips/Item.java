/*
 * Plain data holder for a recipe row or a category name; DatabaseHelper fills it, and List and
 * Body read its package-private fields directly.
 */
package com.renlebex.ami.lips;

public class Item {
    int id;
    boolean end=false;
    boolean start=false;
    boolean parties=false;
    String body,cook,prepare,serves,ing,way,path;
    public Item(){

    }
    public Item(int id,String body,String prepare,String cook,String serves){
        this.id=id;
        this.body=body;
        this.cook=cook;
        this.prepare=prepare;
        this.serves=serves;
    }
    public Item(int id,String body,String prepare,String cook,String serves,String path){
        this.id=id;
        this.body=body;
        this.cook=cook;
        this.prepare=prepare;
        this.serves=serves;
        this.path=path;
    }
    /**
     * A category entry carries only its name in body, with parties set and id left at 0.
     */
    public Item(String partie_name){
        this.body=partie_name;
        this.parties=true;

    }
    public void fill(String ing,String way){
        this.way=way;
        this.ing=ing;
    }
}
