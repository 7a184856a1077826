/*
 * Plain data holder for a titled group that has a numeric code, a count and a list of entries. The
 * count is stored on its own and is never derived from the list, so nothing here keeps the two in
 * step. The list is kept by reference as given.
 */
package com.ads.mediation;

import java.util.List;

public class ItemGroup {
  private int code;
  private int count;
  private List<Item> items;
  private String title;

  public int getCode()
  {
    return this.code;
  }

  public void setCode(int code)
  {
    this.code = code;
  }

  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public int getCount()
  {
    return this.count;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public List<Item> getItems()
  {
    return this.items;
  }

  public void setItems(List<Item> items)
  {
    this.items = items;
  }

  /**
   * One entry of the group, with a name, a rank and a URL. None of them is checked.
   */
  public static class Item
  {
    private String name;
    private int rank;
    private String url;

    public int getRank()
    {
      return this.rank;
    }

    public void setRank(int rank)
    {
      this.rank = rank;
    }

    public String getName()
    {
      return this.name;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    public String getUrl()
    {
      return this.url;
    }

    public void setUrl(String url)
    {
      this.url = url;
    }
  }
}
