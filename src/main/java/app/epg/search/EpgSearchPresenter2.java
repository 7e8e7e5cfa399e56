/*
 * Runs EPG searches for EpgSearchFragment: showError stores each query edit and either clears the
 * fragment for an empty query or searches EpgManager, reporting results or missing data back
 * through the EpgSearchPresenter callbacks. The constructor attaches itself to the fragment, which
 * at once resets the manager; start and clearResults queue a fresh EpgRequestTask on the manager's
 * executor.
 */
package app.epg.search;

import java.util.List;

import app.epg.EpgManager;
import app.epg.EpgRequest;
import app.epg.EpgRequestTask;
import app.epg.EpgSearchApi;
import app.data.EpgEvent2;
import com.google.common.base.Preconditions;

/**
 * Listens to user actions from the SearchView ({@link EpgSearchFragment}), retrieves the data and updates
 * the UI as required.
 */
public final class EpgSearchPresenter2 implements EpgSearchView
{
  public final EpgManager tasksRepository;

  public final EpgSearchPresenter view;

  public String query;

  public EpgSearchPresenter2(EpgManager tasksRepository, EpgSearchFragment tasksView)
  {
    this.query = "";

    if (tasksRepository == null)
    {
      throw new NullPointerException("tasksRepository cannot be null");
    }
    this.tasksRepository = tasksRepository;
    Preconditions.checkNotNull(tasksView, "tasksView cannot be null!");
    this.view = tasksView;
    // attachPresenter runs inside the constructor, so both fields must already be set: the
    // fragment immediately calls showEmptyState, which resets tasksRepository.
    this.view.attachPresenter(this);
  }

  @Override
  public void start()
  {
    clearResults();
  }

  @Override
  public void hideProgress()
  {
  }

  @Override
  public void clearResults()
  {
    // Queue a new request on the repository
    EpgRequest request = new EpgRequest();
    EpgRequestTask task = new EpgRequestTask(tasksRepository, request);
    tasksRepository.executor.execute(task);
  }

  @Override
  public void showEmptyState()
  {
    tasksRepository.reset();
  }


  // API for the fragment to notify the presenter about query changes
  @Override
  public void showError(String query)
  {
    this.query = query;
    // A null or empty query skips the search and clears the fragment's results; any other string,
    // including spaces only, is searched.
    if (query == null || query.equals(""))
    {
      if (!view.isSearchActive())
      {
	return;
      }
      view.clearSearch();
      return;
    }
    // Perform search

    tasksRepository.search(this.query,
	  new EpgSearchApi.ResultsCallback()
	  {
	    @Override
	    public void onDataNotAvailable()
	    {
	      if (!view.isSearchActive())
	      {
		return;
	      }
	      view.showKeyboard();
	    }

	    @Override
	    public void onSearchResult(List<EpgEvent2> results)
	    {
	      if (!view.isSearchActive())
	      {
		return;
	      }
	      // An empty result list is treated like missing data, so the fragment shows its no-events
	      // text.
	      boolean empty = results.isEmpty();

	      if (empty)
	      {
		view.showKeyboard();
	      }
	      else
	      {
		view.setResults(results);
	      }
	    }
	  });
  }

}
